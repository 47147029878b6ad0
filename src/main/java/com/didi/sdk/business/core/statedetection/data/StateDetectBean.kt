package com.didi.sdk.business.core.statedetection.data

/** What the state-detection page shows: the blocking items, the order list card and the hot-map card. */
class StateDetectBean {
    var orderList: StateDetectSelectorOrderListResponse.Data? = null
    var recommendData: StateDetectHotMapRecommendResponse.RecommendData? = null

    fun withData(
        orderList: StateDetectSelectorOrderListResponse.Data?,
        recommendData: StateDetectHotMapRecommendResponse.RecommendData?
    ): StateDetectBean {
        this.orderList = orderList
        this.recommendData = recommendData
        return this
    }

    override fun toString() = "StateDetectBean(orderList=$orderList, recommendData=$recommendData)"

    /** A blocking item: what stops the driver from hearing orders, and the button that fixes it. */
    class StrongInfo {
        var type: Int = 0
        var title: String? = null
        var content: String? = null
        var button: Button? = null

        class Button {
            var text: String? = null
            var title: String? = null
            var url: String? = null
        }
    }

    class WeakInfo {
        /** One feature of the driver's weak connection, sent back through dUpdateDriverFeature. */
        class DriverFeature {
            var key: String? = null
            var value: String? = null
        }
    }
}
