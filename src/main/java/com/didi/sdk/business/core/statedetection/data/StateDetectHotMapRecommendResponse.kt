package com.didi.sdk.business.core.statedetection.data

import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/** Reply of dHeatMapRecommend: the hot-map card and its recommended places. */
class StateDetectHotMapRecommendResponse : BaseNetResponse() {
    @SerializedName("data")
    var recommendData: RecommendData? = null

    class RecommendData {
        var title: String? = null
        @SerializedName("image_url")
        var imageUrl: String? = null
        var items: List<RecommendItem>? = null

        class RecommendItem {
            var name: String? = null
            var distance: String? = null
            var tag: Label? = null
            var labels: List<Label>? = null
            var type: Int = 0
            @SerializedName("nav_info")
            var navInfo: MapServiceProvider.NavInfo? = null
            @Transient
            var hasNext: Boolean = false
        }

        class Label {
            var name: String? = null
        }
    }
}
