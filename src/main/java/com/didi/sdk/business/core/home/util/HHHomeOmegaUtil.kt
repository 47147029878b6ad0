/*
 * Builds home-screen analytics events and sends each one through
 * AppInfoHolder.getInstance().trackEvent, with one method per event. Each method that has
 * parameters puts them into a fresh map for that call. The object keeps no mutable state, so the
 * methods can be called in any order. getPageType works out a page label for a Fragment by asking
 * several business-module hooks in a fixed order and falling back to the side-page or unknown
 * constants. Callers can pass that label, or one of the page constants, as the page argument of
 * the click and exposure methods.
 */
package com.didi.sdk.business.core.home.util

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager
import com.didi.sdk.business.core.home.component.widgets.sidebar.SideBarFragment
import com.didi.sdk.business.core.hotmap.api.HotMapApiImpl
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi

object HHHomeOmegaUtil {

    /**
     * Only the methods up to hh_sidebar_pg_sw build their event ids from this prefix; the later
     * methods write "hh_" inside a literal, so changing this value renames only the first group.
     */
    private val EVENT_ID_PREFIX = "hh_"

    /**
     * getPageType returns this when nothing else names the fragment, so its callers never receive
     * null even though the return type is String?.
     */
    const val PAGE_TYPE_UNKNOWN = "unknown"
    const val PAGE_TYPE_HOME = "home"
    const val PAGE_TYPE_HOME_SIDE_PAGE = "home_side_page"

    /**
     * 首页加载完成打点
     */
    fun hh_main_page_load_success_sw() {
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "main_page_load_success_sw")
    }

    fun hh_home_online_ck(page: String) {
        // Each call builds its own map, so no parameters carry over from one event to the next.
        val params = hashMapOf<String, Any>()
        params["page"] = page
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "home_online_ck", params)
    }

    fun hh_home_offline_ck(page: String) {
        val params = hashMapOf<String, Any>()
        params["page"] = page
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "home_offline_ck", params)
    }

    /**
     * 点击奖励汇总打点
     */
    fun hh_home_rewardAll_ck() {
        val params = hashMapOf<String, Any>()
        // The map stays empty, so the event carries no parameters; the id uses lowercase
        // "rewardall" even though the method name has a capital A.
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "home_rewardall_ck", params)
    }

    /**
     * 奖励N显示打点
     */
    fun hh_home_reward_card_sw(activityId: String, title: String) {
        val params = hashMapOf<String, Any>()
        params["activity_id"] = activityId
        params["title"] = title
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "home_reward_card_sw", params)
    }

    /**
     * 奖励N点击打点
     */
    fun hh_home_rewardItem_ck(activityId: String, title: String) {
        val params = hashMapOf<String, Any>()
        params["activity_id"] = activityId
        params["title"] = title
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "home_rewarditem_ck", params)
    }

    /**
     * 通知中心列表显示打点
     */
    @JvmStatic
    fun hh_msg_item_sw(page: String?, statisticsContent: String?) {
        val params = hashMapOf<String, Any>()
        // A null argument leaves its key out rather than storing null, because the map only holds
        // non-null Any values; if both arguments are null, the event goes out with an empty map.
        page?.let {
            params["page"] = page
        }
        statisticsContent?.let {
            params["statistics_content"] = statisticsContent
        }
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "msg_item_sw", params)
    }

    /**
     * 通知中心列表点击打点
     */
    fun hh_msg_item_ck(page: String?, statisticsContent: String?) {
        val params = hashMapOf<String, Any>()
        page?.let {
            params["page"] = page
        }
        statisticsContent?.let {
            params["statistics_content"] = statisticsContent
        }
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "msg_item_ck", params)
    }

    /**
     * 首页消息被新消息替换或撤回（消失策略）打点
     */
    @JvmStatic
    fun hh_msg_disappear(page: String?, statisticsContent: String?) {
        val params = hashMapOf<String, Any>()
        page?.let {
            params["page"] = page
        }
        statisticsContent?.let {
            params["statistics_content"] = statisticsContent
        }
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "msg_disappear", params)
    }

    /**
     * 首页侧边栏item点击打点
     */
    @JvmStatic
    fun hh_sidebar_item_ck(item_id: String) {
        val params = hashMapOf<String, Any>()
        params["item_id"] = item_id
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_item_ck", params)
    }

    /**
     * 接单筛选分布点击量
     */
    fun hh_home_orderFilter_ck() {
        val params = hashMapOf<String, Any>()
        // The page value is always the home constant, whichever screen triggers the event; the
        // event id keeps the camel-case "orderFilter".
        params["page"] = PAGE_TYPE_HOME
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "home_orderFilter_ck", params)
    }

    /**
     * 侧边栏页面显示打点
     */
    @JvmStatic
    fun hh_sidebar_pg_sw(page: String) {
        val params = hashMapOf<String, Any>()
        params["page"] = page
        AppInfoHolder.getInstance().trackEvent(EVENT_ID_PREFIX + "sidebar_pg_sw", params)
    }

    /**
     * 主页仪表盘icon点击
     */
    fun hh_home_dashboard_icon_ck() {
        AppInfoHolder.getInstance().trackEvent("hh_home_dashboard_icon_ck")
    }

    /**
     * 底部气泡消息
     */
    fun hh_home_bottom_com_sw(styleType: Int) {
        val params = hashMapOf<String, Any>()
        // styleType is sent as an Int value, not as a string.
        params["style_type"] = styleType
        AppInfoHolder.getInstance().trackEvent("hh_home_bottom_com_sw", params)
    }

    /**
     * 首页异常卡片显示上报
     */
    fun hh_home_error_card_sw(detectType: Int, errorType: String, dispatchId: String) {
        val params = hashMapOf<String, Any>()
        params["detect_type"] = detectType
        params["error_type"] = errorType
        params["dispatch_id"] = dispatchId
        AppInfoHolder.getInstance().trackEvent("hh_home_error_card_sw", params)
    }

    /**
     * 首页异常卡片点击上报
     */
    fun hh_home_error_card_ck(detectType: Int, errorType: String, btnTxt: String, dispatchId: String) {
        val params = hashMapOf<String, Any>()
        params["detect_type"] = detectType
        params["error_type"] = errorType
        // The button text is sent under the key "bt_txt", the same key the red packet click event
        // uses.
        params["bt_txt"] = btnTxt
        params["dispatch_id"] = dispatchId
        AppInfoHolder.getInstance().trackEvent("hh_home_error_card_ck", params)
    }

    /**
     * 模式选择卡片展示
     */
    fun hh_home_choose_order_sw() {
        val params = hashMapOf<String, Any>()
        AppInfoHolder.getInstance().trackEvent("hh_home_choose_order_sw", params)
    }

    /**
     * 模式选择底部气泡点击
     */
    fun hh_home_choose_order_ck() {
        val params = hashMapOf<String, Any>()
        AppInfoHolder.getInstance().trackEvent("hh_home_choose_order_ck", params)
    }

    /**
     * 主页仪表盘icon展示
     */
    fun hh_home_dashboard_icon_sw(dashboardName: String) {
        val params = hashMapOf<String, Any>()
        params["dashboard_name"] = dashboardName
        AppInfoHolder.getInstance().trackEvent("hh_home_dashboard_icon_sw", params)
    }

    /**
     * 仪表盘数据项点击
     */
    fun hh_home_dataitem_ck(title: String) {
        // This builds an immutable single-entry map, where the other methods use a HashMap; the
        // title is sent under "data_item".
        AppInfoHolder.getInstance().trackEvent("hh_home_dataitem_ck", mapOf("data_item" to title))
    }

    /**
     * 依次询问各业务模块，返回第一个非空的页面类型
     */
    @JvmStatic
    fun getPageType(fragment: Fragment?): String? {
        // Every lookup uses safe calls, so a module with no registered callback or service gives
        // null and the chain moves on; the first non-null answer wins and later modules are not
        // asked.
        var pageType: String? = BroadOrderManager.getInstance().getCallback()?.getFragmentTag(fragment)
        if (pageType == null) {
            pageType = OrderServingService.getInstance().getService()?.callback?.getFragmentTag(fragment)
        }
        if (pageType == null) {
            pageType = ModeSettingsApi.getInstance().getConfig()?.getFragmentTag(fragment)
        }
        if (pageType == null) {
            pageType = OrderSelectorApi.getInstance().getService()?.pageNameResolver?.getFragmentTag(fragment)
        }
        if (pageType == null) {
            pageType = HotMapApiImpl.getInstance().getCallback()?.getFragmentTag(fragment)
        }
        if (pageType == null) {
            // This step has no optional callback in between; only its returned value decides
            // whether the side-page and unknown fallbacks run.
            pageType = ActionLauncher.getInstance().getPageName(fragment)
        }
        if (pageType == null) {
            // The side page is checked only after every service declines, so a service that
            // returns a value for a SideBarFragment overrides this constant.
            if (fragment is SideBarFragment) {
                pageType = PAGE_TYPE_HOME_SIDE_PAGE
            }
        }
        // For example, when every module declines a plain Fragment, the result is "unknown"; when
        // they all decline a SideBarFragment, the earlier branch has already set "home_side_page".
        if (pageType == null) {
            pageType = PAGE_TYPE_UNKNOWN
        }
        return pageType
    }
    /**
     * 营销素材曝光
     */
    @JvmStatic
    fun hh_mkt_resource_sw(logData: Map<String, Any?>?, title: String?, cityId: String?, uid: String?) {
        // This map accepts null values, so title, uid and city_id are always sent as keys even
        // when they are null, unlike the msg events, which drop null arguments.
        val params = hashMapOf<String, Any?>()
        params["title"] = title
        params["uid"] = uid
        params["city_id"] = cityId
        // putAll runs after the fixed keys, so a logData entry with the same key replaces them;
        // for example, logData {"title" to "A"} with title "B" sends title "A".
        logData?.let { params.putAll(it) }
        AppInfoHolder.getInstance().trackEvent("hh_mkt_resource_sw", params)
    }
    /**
     * 营销素材点击
     */
    @JvmStatic
    fun hh_mkt_resource_ck(logData: Map<String, Any?>?, title: String?) {
        val params = hashMapOf<String, Any?>()
        params["title"] = title
        // As with the exposure event, logData is merged last, so a "title" entry in it overrides
        // the title argument.
        logData?.let { params.putAll(it) }
        AppInfoHolder.getInstance().trackEvent("hh_mkt_resource_ck", params)
    }


    /**
     * 首页上班按钮曝光
     */
    fun hh_home_online_sw(page: String) {
        val params = hashMapOf<String, Any>()
        params["page"] = page
        AppInfoHolder.getInstance().trackEvent("hh_home_online_sw", params)
    }

    /**
     * 首页下班按钮曝光
     */
    fun hh_home_offline_sw(page: String) {
        val params = hashMapOf<String, Any>()
        params["page"] = page
        AppInfoHolder.getInstance().trackEvent("hh_home_offline_sw", params)
    }

    /**
     *触达召回弹窗点击模块
     */
    fun hh_home_touch_pupop_ck() {
        AppInfoHolder.getInstance().trackEvent("hh_home_touch_pupop_ck")
    }

    /**
     *触达召回弹窗曝光模块
     */
    fun hh_home_touch_pupop_sw() {
        AppInfoHolder.getInstance().trackEvent("hh_home_touch_pupop_sw")
    }

    /**
     *首页红包弹窗模块
     */
    fun hh_home_red_packet_popup_sw(isReward: Int) {
        val params = hashMapOf<String, Any>()
        // isReward is sent as an Int under "is_reward"; the click variant below adds the button
        // text under "bt_txt".
        params["is_reward"] = isReward
        AppInfoHolder.getInstance().trackEvent("hh_home_red_packet_popup_sw", params)
    }


    /**
     *首页红包弹窗点击模块
     */
    fun hh_home_red_packet_popup_ck(isReward: Int,btTxt: String) {
        val params = hashMapOf<String, Any>()
        params["is_reward"] = isReward
        params["bt_txt"] = btTxt
        AppInfoHolder.getInstance().trackEvent("hh_home_red_packet_popup_ck", params)
    }

    /**
     *首页费用申诉卡片曝光模块
     */
    fun hh_home_feeappeal_card_sw(txt: String?) {
        val params = hashMapOf<String, Any?>()
        // A null txt is still sent as a key with a null value, not left out.
        params["txt"] = txt
        AppInfoHolder.getInstance().trackEvent("hh_home_feeappeal_card_sw", params)
    }
    /**
     *首页费用申诉卡片点击模块
     */
    fun hh_home_feeappeal_card_ck(txt: String?) {
        val params = hashMapOf<String, Any?>()
        params["txt"] = txt
        AppInfoHolder.getInstance().trackEvent("hh_home_feeappeal_card_ck", params)
    }


    /**
     *预派单按钮点击模块
     */
    fun hh_home_predispatch_bt_ck(driType:Int?,hasRight:Int?) {
        val params = hashMapOf<String, Any?>()
        params["dri_type"] = driType
        // hasRight is reported under the key "status" and driType under "dri_type"; either can be
        // null and is sent as a null value.
        params["status"] = hasRight
        AppInfoHolder.getInstance().trackEvent("hh_home_predispatch_bt_ck", params)
    }
}
