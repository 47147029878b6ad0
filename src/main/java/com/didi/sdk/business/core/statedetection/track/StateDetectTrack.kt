/*
 * Sends analytics events for the order-listening stage through AppInfoHolder. Each method builds a
 * fresh HashMap of parameters and reports it under a fixed event name, so the object keeps no
 * state between calls. The two hot map card events share getHotMapCommonRecommendParams for the
 * recommendation fields and then add "page" as "listening". The click event also adds the current
 * online status.
 */
package com.didi.sdk.business.core.statedetection.track

import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.tools.utils.TextUtil

object StateDetectTrack {
    // 阻断类型: 弱阻断
    const val WEAK_BLOCK_TYPE = 0

    // 阻断类型: 强阻断
    const val STRONG_BLOCK_TYPE = 1

    /**
     * 听单阶段-中间页-展示
     */
    fun trackListeningMiddlePgSw(from: Int) {
        val args = HashMap<String, Any?>()
        args["from"] = from
        AppInfoHolder.getInstance().track("hh_listening_middle_pg_sw", args)
    }

    /**
     * 听单阶段-页面-展示
     */
    fun trackListeningPgSw(from: Int) {
        val args = HashMap<String, Any?>()
        args["from"] = from
        AppInfoHolder.getInstance().track("hh_listening_pg_sw", args)
    }

    /**
     * 听单阶段-点击重新检测
     */
    fun trackListeningRecheckCk() {
        AppInfoHolder.getInstance().track("hh_listening_recheck_ck")
    }

    /**
     * 听单阶段-异常卡片-展示
     */
    fun trackListeningErrorCardSw(detectType: Int, errorType: Int) {
        val args = HashMap<String, Any?>()
        args["detect_type"] = detectType
        args["error_type"] = errorType
        AppInfoHolder.getInstance().track("hh_listening_error_card_sw", args)
    }

    /**
     * 听单阶段-异常卡片-点击按钮
     */
    fun trackListeningErrorCardCk(detectType: Int, errorType: Int, btTxt: String) {
        val args = HashMap<String, Any?>()
        args["detect_type"] = detectType
        args["error_type"] = errorType
        args["bt_txt"] = btTxt
        AppInfoHolder.getInstance().track("hh_listening_error_card_ck", args)
    }

    /**
     * 听单阶段-快速抢单模块-展示
     */
    fun trackQuickStriveOrderModuleSw() {
        AppInfoHolder.getInstance().track("hh_quick_strive_order_module_sw")
    }

    /**
     * 听单阶段-快速抢单模块-点击更多按钮
     */
    fun trackQuickStriveOrderModuleMoreCk() {
        AppInfoHolder.getInstance().track("hh_quick_strive_order_module_more_ck")
    }

    /**
     * 听单阶段-快速抢单模块-卡片-展示
     */
    fun trackQuickStriveOrderCardSw(orderId: String) {
        val args = HashMap<String, Any?>()
        args["order_id"] = orderId
        AppInfoHolder.getInstance().track("hh_quick_strive_order_card_sw", args)
    }

    /**
     * 听单阶段-快速抢单模块-卡片-点击
     */
    fun trackQuickStriveOrderCardCk(orderId: String) {
        val args = HashMap<String, Any?>()
        args["order_id"] = orderId
        AppInfoHolder.getInstance().track("hh_quick_strive_order_card_ck", args)
    }

    /**
     * Reports that the hot map recommend module was shown, with page fixed to "listening".
     */
    fun trackHotMapRecommendModuleSw() {
        val args = HashMap<String, Any?>()
        args["page"] = "listening"
        AppInfoHolder.getInstance().track("hh_hotmap_recommend_module_sw", args)
    }

    /**
     * 听单阶段-热力图推荐卡片-展示
     */
    fun trackHotMapRecommendCardSw(recommend: StateDetectHotMapRecommendResponse.RecommendData.RecommendItem?) {
        val args = HashMap<String, Any?>()
        // Copies the recommendation fields first and then adds page, so both card events share one
        // set of keys.
        args.putAll(getHotMapCommonRecommendParams(recommend))
        args["page"] = "listening"
        AppInfoHolder.getInstance().track("hh_hotmap_recommend_card_sw", args)
    }

    /**
     * 听单阶段-热力图推荐卡片-点击
     */
    fun trackHotMapRecommendCardCk(recommend: StateDetectHotMapRecommendResponse.RecommendData.RecommendItem?) {
        val args = HashMap<String, Any?>()
        args.putAll(getHotMapCommonRecommendParams(recommend))
        // Online status is sampled when the click is tracked, as 1 for online and 0 otherwise.
        args["online_status"] = if (OnlineStateBusinessService.getInstance().isOnline) 1 else 0
        args["page"] = "listening"
        AppInfoHolder.getInstance().track("hh_hotmap_recommend_card_ck", args)
    }

    /**
     * Carries no parameters, unlike the card events.
     */
    fun trackMoreHotMapCk() {
        AppInfoHolder.getInstance().track("hh_more_hotmap_ck")
    }

    /**
     * Returns only the keys whose source value is present, so a null recommend gives an empty map.
     * The keys are hot_tag from the tag name, distance, and feature_tag, which joins the label
     * names with commas.
     */
    private fun getHotMapCommonRecommendParams(recommend: StateDetectHotMapRecommendResponse.RecommendData.RecommendItem?): Map<String, Any?> {
        val args: MutableMap<String, Any?> = HashMap()
        if (!TextUtil.isEmpty(recommend?.tag?.name)) args["hot_tag"] =
            recommend?.tag?.name
        if (recommend?.distance != null) {
            // The value is read again with !!, which relies on the null check just above.
            args["distance"] = recommend.distance!!
        }
        val featureTagBuilder = StringBuilder()
        // Empty label names are skipped, and a comma follows any name that is not at the last
        // index. For example, labels named "A", "" and "C" give "A,C".
        recommend?.labels?.forEachIndexed { index, it ->
            if (!TextUtil.isEmpty(it.name)) {
                featureTagBuilder.append(it.name)
                if (index < recommend.labels!!.size - 1) featureTagBuilder.append(",")
            }
        }
        val featureTag = featureTagBuilder.toString()
        // If no label has a name, the string is empty and feature_tag is left out.
        if (!TextUtil.isEmpty(featureTag)) {
            args["feature_tag"] = featureTag
        }
        return args
    }
}
