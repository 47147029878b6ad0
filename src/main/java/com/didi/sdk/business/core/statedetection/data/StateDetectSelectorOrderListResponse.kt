package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Reply of dGetCyborgOrderList: the card of orders the driver may take at once. */
class StateDetectSelectorOrderListResponse : BaseNetResponse() {
    @SerializedName("data")
    var orderList: Data? = null

    class Data {
        @SerializedName("head_icon_url")
        var headIconUrl: String? = null
        @SerializedName("head_more_text")
        var headMoreText: String? = null
        @SerializedName("selector_orders")
        var selectorOrders: List<SelectorOrder>? = null
    }

    class SelectorOrder {
        @SerializedName("order_id")
        var orderId: String? = null
        var title: String? = null
        @Transient
        var isShowDivider: Boolean = false
    }
}
