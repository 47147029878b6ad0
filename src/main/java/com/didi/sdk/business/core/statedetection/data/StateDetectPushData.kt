package com.didi.sdk.business.core.statedetection.data

import com.google.gson.annotations.SerializedName

/** The state-detection push; weak_info and driver_feature come as JSON strings of their own. */
class StateDetectPushData {
    var scene: Int = 0
    @SerializedName("intention_scene")
    var intentionScene: Int = 0
    @SerializedName("driver_id")
    var driverId: String? = null
    @SerializedName("weak_info")
    var weakInfoJson: String? = null
    @SerializedName("order_id")
    var orderId: String? = null
    @SerializedName("city_id")
    var cityId: Int = 0
    @SerializedName("driver_feature")
    var driverFeatureJson: String? = null
    @SerializedName("has_order")
    var hasOrder: Boolean = false
}
