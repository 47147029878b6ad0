package com.didi.sdk.business.core.statedetection.data

/** The detection result that the push delivers, its JSON strings parsed. */
class CommonDataBean {
    var scene: Int = 0
    var intentionScene: Int = 0
    var driverId: String? = null
    var weakInfo: List<StateDetectBean.WeakInfo.DriverFeature>? = null
    var orderId: String? = null
    var cityId: Int = 0
    var driverFeature: List<*>? = null
    var hasOrder: Boolean = false

    fun withData(
        scene: Int,
        intentionScene: Int,
        driverId: String?,
        weakInfo: List<StateDetectBean.WeakInfo.DriverFeature>?,
        orderId: String?,
        cityId: Int,
        driverFeature: List<*>?,
        hasOrder: Boolean
    ): CommonDataBean {
        this.scene = scene
        this.intentionScene = intentionScene
        this.driverId = driverId
        this.weakInfo = weakInfo
        this.orderId = orderId
        this.cityId = cityId
        this.driverFeature = driverFeature
        this.hasOrder = hasOrder
        return this
    }

    override fun toString() =
        "CommonDataBean(scene=$scene, intentionScene=$intentionScene, orderId=$orderId, cityId=$cityId, hasOrder=$hasOrder)"
}
