package com.didi.sdk.business.core.hotmap

import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse

/** The hot map list's events: its recommend module, the recommended places and the dispatch center. */
object HotMapTracker {
    private const val PAGE = "hotmap"

    fun trackTitleShow() {
        AppInfoHolder.getInstance().track("hh_hotmap_recommend_module_sw", hashMapOf<String, Any?>("page" to PAGE))
    }

    fun trackRecommendCardShow(item: RecommendListResponse.RecommendItem?) {
        AppInfoHolder.getInstance().track("hh_hotmap_recommend_card_sw", recommendParams(item))
    }

    fun trackRecommendClick(item: RecommendListResponse.RecommendItem?) {
        AppInfoHolder.getInstance().track("hh_hotmap_recommend_card_ck", recommendParams(item))
    }

    fun trackDispCenterClick(dispCenter: XHotMapInfoResponse.XHotMapInfo.DispCenter) {
        AppInfoHolder.getInstance().track("hh_hotmap_disp_center_ck",
            hashMapOf<String, Any?>("page" to PAGE, "name" to dispCenter.name, "distance" to dispCenter.distDesc))
    }

    private fun recommendParams(item: RecommendListResponse.RecommendItem?): HashMap<String, Any?> =
        hashMapOf("page" to PAGE, "poi_id" to item?.id, "distance" to item?.distanceDesc)
}
