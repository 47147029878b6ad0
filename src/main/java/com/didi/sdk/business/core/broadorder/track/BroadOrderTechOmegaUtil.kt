/*
 * Watches three steps after an order is pushed and reports a tracking event when a delay passes
 * without the expected follow-up: the order's cache is not cleared, the broadcast-order page is
 * not opened, or the in-trip page is not created. Delays come from an A/B toggle, read when the
 * companion first loads and re-read on each change; a delay of zero turns that check off. Each
 * start call stores the order ID, and for the pages a snapshot of app state, in companion fields,
 * then posts a Runnable on the main thread. The matching stop call removes that Runnable; if it
 * runs first, the do method sends the same map under "tech_broadorder_err" and
 * "hh_broadorder_err_bt". Between start and stop of the in-trip check, the companion is also
 * registered as activity lifecycle callback so a serving activity's creation ends the check.
 */
package com.didi.sdk.business.core.broadorder.track

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowBusinessService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didichuxing.apollo.sdk.IToggle

/**
 * 推单 Tech 类 Omega 上报工具类
 */
class BroadOrderTechOmegaUtil {

    /**
     * All tracking state lives in this companion, so each check follows one order at a time; a new
     * start overwrites the ID stored by the previous one.
     */
    companion object : Application.ActivityLifecycleCallbacks, ToggleServiceProvider.OnToggleChangedListener {

        private const val TAG = "HhBroadOrderTechOmegaUtil -> "

        /**
         * 当前正在追踪 [broadOrderPageShowTimeout] 的运单 ID
         */
        private var trackingBroadOrderPageOid: String? = null

        /**
         * 当前正在追踪 [orderServingPageShowTimeout] 的运单 ID
         */
        private var trackingOrderServingPageOid: String? = null

        /**
         * 当前正在追踪 [orderCacheTimeout] [orderCacheTimeoutV2] 的运单 ID
         */
        internal var trackingOrderCacheOid: String? = null

        /**
         * 开始追踪时应用是否处于后台
         */
        private var trackingBroadOrderPageAppOnBackground = false

        /**
         * Snapshot for the in-trip page check, taken in its start call and sent unchanged in its
         * report.
         */
        private var trackingOrderServingPageAppOnBackground = false

        /**
         * 开始追踪时助手窗口是否展示
         */
        private var trackingBroadOrderPageAssistWindowShowing = false

        /**
         * Like the field above, captured at start and only read by the in-trip report.
         */
        private var trackingOrderServingPageAssistWindowShowing = false

        /**
         * apollo 配置：订单缓存清理超时时间
         */
        internal var orderCacheTimeout = 0L

        /**
         * In milliseconds; forced to zero when equal to the V1 delay, so one delay never produces
         * two reports.
         */
        private var orderCacheTimeoutV2 = 0L

        /**
         * apollo 配置：播单页打开时间超过此值将会上报
         */
        internal var broadOrderPageShowTimeout = 0L

        /**
         * apollo 配置：行程中页打开时间超过此值将会上报
         */
        internal var orderServingPageShowTimeout = 0L

        /**
         * Each task is a single reused instance, so the stop and do methods remove the exact
         * object that start posted.
         */
        private val trackBroadOrderPageShowTask = TrackBroadOrderPageShowTask()

        private val trackOrderServingPageShowTask = TrackOrderServingPageShowTask()

        private val trackOrderCacheTask = TrackOrderCacheTask()

        private val trackOrderCacheTaskV2 = TrackOrderCacheTaskV2()

        /**
         * Registers the companion as toggle listener and applies the current values at once; the
         * second argument is the default used by getToggle.
         */
        init {
            val toggle = AbTestManager.getInstance()
                .getToggle("kfdriver_mixing_err_report", false, this)
            refreshBroadOrderErrTrackConfig(toggle)
        }

        override fun onToggleChanged(toggle: IToggle) {
            refreshBroadOrderErrTrackConfig(toggle)
        }

        /**
         * Parameters are read in seconds and stored in milliseconds, e.g. broadorder_show_timeout
         * 5 gives 5000; when no experiment is returned the value is 0 and the check is off. A
         * toggle that is not allowed zeroes all four delays.
         */
        private fun refreshBroadOrderErrTrackConfig(toggle: IToggle) {
            if (toggle.allow()) {
                orderCacheTimeout = (toggle.experiment?.getParam("broadorder_cache_timeout", 0) ?: 0) * 1000L
                orderCacheTimeoutV2 = (toggle.experiment?.getParam("broadorder_cache_timeout_v2", 0) ?: 0) * 1000L
                // Example: both cache params 60 give 60000 and 60000, so V2 becomes 0 and only V1
                // runs.
                if (orderCacheTimeoutV2 > 0 && orderCacheTimeoutV2 == orderCacheTimeout) {
                    orderCacheTimeoutV2 = 0L
                    BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控V2因超时时间与V1相同，已禁用！！！")
                }
                broadOrderPageShowTimeout = (toggle.experiment?.getParam("broadorder_show_timeout", 0) ?: 0) * 1000L
                orderServingPageShowTimeout = (toggle.experiment?.getParam("orderserving_show_timeout", 0) ?: 0) * 1000L
            } else {
                orderCacheTimeout = 0L
                orderCacheTimeoutV2 = 0L
                broadOrderPageShowTimeout = 0L
                orderServingPageShowTimeout = 0L
            }
            // The logs report the final values, after the V2 reset above.
            if (orderCacheTimeout > 0) {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控已开启，超过${orderCacheTimeout}毫秒未清理时上报")
            } else {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控已禁用")
            }
            if (orderCacheTimeoutV2 > 0) {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控V2已开启，超过${orderCacheTimeoutV2}毫秒未清理时上报")
            } else {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控V2已禁用")
            }
            if (broadOrderPageShowTimeout > 0) {
                BusinessLogger.getInstance().log("${TAG}播单页拉起异常监控已开启，超过${broadOrderPageShowTimeout}毫秒未打开时上报")
            } else {
                BusinessLogger.getInstance().log("${TAG}播单页拉起异常监控已禁用")
            }
            if (orderServingPageShowTimeout > 0) {
                BusinessLogger.getInstance().log("${TAG}行程中页拉起异常监控已开启，超过${orderServingPageShowTimeout}毫秒未打开时上报")
            } else {
                BusinessLogger.getInstance().log("${TAG}行程中页拉起异常监控已禁用")
            }
        }

        /**
         * 开始运单缓存清理超时监控
         * 超时后仍未清理则上报异常
         *
         * @param oid 运单 ID
         */
        @JvmStatic
        fun startTrackOrderCacheTimeout(oid: String?) {
            // An empty ID returns before touching the stored ID or scheduling anything.
            if (TextUtil.isEmpty(oid)) return
            // Reset first so the field holds this order only when at least one cache check is
            // enabled.
            trackingOrderCacheOid = null
            if (orderCacheTimeout > 0) {
                BusinessLogger.getInstance().log("${TAG}开始监控：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                // V1 and V2 may be posted with different delays; both report against the same
                // stored ID.
                Schedulers.executeOnMainThreadDelay(trackOrderCacheTask, orderCacheTimeout)
            } else {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控未启用")
            }
            if (orderCacheTimeoutV2 > 0) {
                BusinessLogger.getInstance().log("${TAG}开始监控V2：播单缓存清理超时异常 $oid")
                trackingOrderCacheOid = oid
                Schedulers.executeOnMainThreadDelay(trackOrderCacheTaskV2, orderCacheTimeoutV2)
            } else {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控V2未启用")
            }
        }

        /**
         * 当运单缓存被清理时，停止超时检测监控
         *
         * @param oid 运单 ID
         */
        @JvmStatic
        fun stopTrackOrderCacheTimeout(oid: String?) {
            // The oid argument is not compared; both cache tasks are removed for any order, and
            // trackingOrderCacheOid keeps its value.
            BusinessLogger.getInstance().log("${TAG}停止监控：播单缓存清理超时异常")
            Schedulers.removeTaskFromMainThread(trackOrderCacheTaskV2)
            Schedulers.removeTaskFromMainThread(trackOrderCacheTask)
        }

        /**
         * 继上个方法之后，若到达超时检测时刻，超时检测条件成立后执行该方法
         */
        @JvmStatic
        internal fun doTrackOrderCacheTimeout(oid: String?, timeoutLimit: Long) {
            // timeoutLimit is the V1 or V2 delay read when the task runs, so a toggle change to
            // zero after start suppresses the report.
            if (timeoutLimit <= 0) {
                BusinessLogger.getInstance().log("${TAG}播单缓存清理超时监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) return
            BusinessLogger.getInstance().log("${TAG}播单缓存超时（${timeoutLimit}）未清理!!!")
            // "type" tells the three reports apart: 1 for cache, 2 for the broadcast-order page, 3
            // for the in-trip page.
            val map = mapOf(
                "oid" to oid,
                "type" to 1,
                "bo_cache_timeout" to timeoutLimit
            )
            AppInfoHolder.getInstance().trackEvent("tech_broadorder_err", map)
            AppInfoHolder.getInstance().trackEvent("hh_broadorder_err_bt", map)
            // Only the V2 task is removed after a report. With V1 at 30 s and V2 at 60 s, the V1
            // report at 30 s cancels V2; with V2 shorter, V2 reports first and V1 still reports
            // later.
            Schedulers.removeTaskFromMainThread(trackOrderCacheTaskV2)
        }

        /**
         * 在调用 startTrackBroadOrderPageShowTimeout 方法后，如果播单页在规定时间内没有
         * 被打开（调用 stopTrackBroadOrderPageShowTimeout 方法表示播单页已被打开），则上报异常信息
         * 此方法用于监控“播单页没有拉起的异常情况”
         *
         * @param oid 运单 ID
         */
        @JvmStatic
        fun startTrackBroadOrderPageShowTimeout(oid: String?) {
            // The configured delay is checked before the ID, so a disabled check logs and returns
            // even for a valid ID.
            if (0 >= broadOrderPageShowTimeout) {
                BusinessLogger.getInstance().log("${TAG}播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) return
            BusinessLogger.getInstance().log("${TAG}开始监控：播单页拉起异常 $oid")
            trackingBroadOrderPageOid = oid
            // On failure the fields keep whatever the previous tracking left in them.
            try {
                trackingBroadOrderPageAppOnBackground =
                    AppInfoService.getInstance().isInBackground
                trackingBroadOrderPageAssistWindowShowing =
                    AssistantWindowBusinessService.getInstance().isVisible()
            } catch (e: Throwable) {
                // 状态获取失败时忽略
            }
            Schedulers.executeOnMainThreadDelay(trackBroadOrderPageShowTask, broadOrderPageShowTimeout)
        }

        /**
         * 调用 startTrackBroadOrderPageShowTimeout 方法后，播单页被拉起，则调用此方法
         *
         * @param oid 运单 ID
         */
        @JvmStatic
        fun stopTrackBroadOrderPageShowTimeout(oid: String?) {
            BusinessLogger.getInstance().log("${TAG}停止监控：播单页拉起异常")
            // The oid argument is not compared; whatever order is being tracked is dropped.
            trackingBroadOrderPageOid = null
            Schedulers.removeTaskFromMainThread(trackBroadOrderPageShowTask)
        }

        /**
         * 继上个方法之后，若到达超时检测时刻，超时检测条件成立后执行该方法
         */
        @JvmStatic
        fun doTrackBroadOrderPageShowTimeout(oid: String?, timeoutLimit: Long) {
            // The task passes this same field as timeoutLimit, so from the task timeoutLimit is
            // always positive once this check passes.
            if (0 >= broadOrderPageShowTimeout) {
                BusinessLogger.getInstance().log("${TAG}播单页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) return
            BusinessLogger.getInstance().log("${TAG}播单页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")
            // Reached only by a direct call with a non-positive limit; the state is then captured
            // now, at report time, instead of using the start snapshot.
            if (timeoutLimit <= 0) {
                try {
                    trackingBroadOrderPageAppOnBackground =
                        AppInfoService.getInstance().isInBackground
                    trackingBroadOrderPageAssistWindowShowing =
                        AssistantWindowBusinessService.getInstance().isVisible()
                } catch (e: Throwable) {
                    // 状态获取失败时忽略
                }
            }
            val map = mapOf(
                "oid" to oid,
                "type" to 2,
                "bo_show_timeout" to timeoutLimit,
                "is_background" to trackingBroadOrderPageAppOnBackground,
                "is_as_window_showing" to trackingBroadOrderPageAssistWindowShowing
            )
            AppInfoHolder.getInstance().trackEvent("tech_broadorder_err", map)
            AppInfoHolder.getInstance().trackEvent("hh_broadorder_err_bt", map)
            // Clearing the ID and removing the task means a direct call also cancels a pending
            // scheduled report.
            trackingBroadOrderPageOid = null
            Schedulers.removeTaskFromMainThread(trackBroadOrderPageShowTask)
        }

        /**
         * 在调用 startTrackOrderServingPageShowTimeout 方法后，如果行程中页在规定时间内没有
         * 被打开（调用 stopTrackOrderServingPageShowTimeout 方法表示行程中页已被打开），
         * 则上报异常信息
         * 此方法用于监控“行程中页没有拉起时的异常情况”
         *
         * @param oid 运单 ID
         */
        @JvmStatic
        fun startTrackOrderServingPageShowTimeout(oid: String?) {
            if (0 >= orderServingPageShowTimeout) {
                BusinessLogger.getInstance().log("${TAG}行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) return
            BusinessLogger.getInstance().log("${TAG}开始监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = oid
            try {
                trackingOrderServingPageAppOnBackground =
                    AppInfoService.getInstance().isInBackground
                trackingOrderServingPageAssistWindowShowing =
                    AssistantWindowBusinessService.getInstance().isVisible()
            } catch (e: Throwable) {
                // 状态获取失败时忽略
            }
            Schedulers.executeOnMainThreadDelay(trackOrderServingPageShowTask, orderServingPageShowTimeout)
            // Registered after posting, so a serving activity created from here on can cancel the
            // task.
            startObserveServingPageCreate()
        }

        /**
         * 调用 startTrackOrderServingPageShowTimeout 方法后，行程中页被创建，则调用
         * 此方法
         */
        @JvmStatic
        private fun stopTrackOrderServingPageShowTimeout(oid: String?) {
            BusinessLogger.getInstance().log("${TAG}停止监控：行程中页拉起异常 $oid")
            trackingOrderServingPageOid = null
            Schedulers.removeTaskFromMainThread(trackOrderServingPageShowTask)
            stopObserveServingPageCreate()
        }

        /**
         * 继上个方法之后，若到达超时检测时刻，超时检测条件成立后执行该方法
         */
        @JvmStatic
        private fun doTrackOrderServingPageShowTimeout(oid: String?, timeoutLimit: Long) {
            // Unregistered before any early return, so the lifecycle callback is removed even when
            // the check was disabled or the ID is empty.
            stopObserveServingPageCreate()
            if (0 >= orderServingPageShowTimeout) {
                BusinessLogger.getInstance().log("${TAG}行程中页拉起异常监控未启用")
                return
            }
            if (TextUtil.isEmpty(oid)) return
            BusinessLogger.getInstance().log("${TAG}行程中页拉起失败!!!（oid：$oid，超时时间：$timeoutLimit）")
            val map = mapOf(
                "oid" to oid,
                "type" to 3,
                "os_show_timeout" to timeoutLimit,
                "is_background" to trackingOrderServingPageAppOnBackground,
                "is_as_window_showing" to trackingOrderServingPageAssistWindowShowing
            )
            AppInfoHolder.getInstance().trackEvent("tech_broadorder_err", map)
            AppInfoHolder.getInstance().trackEvent("hh_broadorder_err_bt", map)
            trackingOrderServingPageOid = null
            Schedulers.removeTaskFromMainThread(trackOrderServingPageShowTask)
        }

        /**
         * 开始监听行程中页的创建情况
         */
        private fun startObserveServingPageCreate() {
            // The companion object itself is the callback, so the same instance is passed to
            // register and unregister.
            ContextProviderService.getInstance().application.apply {
                registerActivityLifecycleCallbacks(this@Companion)
            }
        }

        /**
         * 停止监听行程中页的创建情况
         */
        private fun stopObserveServingPageCreate() {
            ContextProviderService.getInstance().application.apply {
                unregisterActivityLifecycleCallbacks(this@Companion)
            }
        }

        /**
         * Runs for every activity created while the callback is registered, not only for the
         * in-trip page.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Any serving activity cancels the check, whatever order it belongs to.
            if ((activity as? BaseRawActivity)?.isServing() == true) {
                // 只要开启行程中页监听容器生命周期，即可通过行程中页创建事件取消行程中页异常拉起的告警
                stopTrackOrderServingPageShowTimeout(trackingOrderServingPageOid)
            }
        }

        /**
         * The remaining callbacks are required by the interface and take no action.
         */
        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        @JvmStatic
        fun techTrackBroadOrderShown(isOpenFromBackground: Boolean) {
        }

        /**
         * 运单信息拉取成功追踪
         */
        @JvmStatic
        fun techTrackPullOrderSucceed(isFloatWindowVisible: Boolean, isAppBackGround: Boolean) {
        }

    }

    /**
     * Reads the companion fields when it runs, not when posted, so it reports the latest stored ID
     * and configured delay.
     */
    private class TrackBroadOrderPageShowTask: Runnable {

        override fun run() {
            doTrackBroadOrderPageShowTimeout(trackingBroadOrderPageOid, broadOrderPageShowTimeout)
        }

    }

    /**
     * After the delay, reports the in-trip page ID still stored, unless a serving activity's
     * creation removed this task first.
     */
    private class TrackOrderServingPageShowTask: Runnable {

        override fun run() {
            doTrackOrderServingPageShowTimeout(trackingOrderServingPageOid, orderServingPageShowTimeout)
        }

    }

    /**
     * Passes the V1 delay so the report records which limit expired.
     */
    private class TrackOrderCacheTask: Runnable {

        override fun run() {
            doTrackOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeout)
        }

    }

    /**
     * Same report path as V1 but with the V2 delay; the do method then removes this task.
     */
    private class TrackOrderCacheTaskV2: Runnable {

        override fun run() {
            doTrackOrderCacheTimeout(trackingOrderCacheOid, orderCacheTimeoutV2)
        }

    }

}
