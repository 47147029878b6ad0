/*
 * Counts location-stream upload errors and sends one tracking event each time the count reaches a
 * limit taken from a remote toggle experiment. The companion object holds the shared counter and
 * limit. Its init block reads the toggle once and passes itself as the change listener, so
 * onToggleChanged recomputes the limit later. Callers report failures through trackLocReportErr
 * and clear the count with resetLocReportErrCount.
 */
package com.didi.sdk.business.core.locationreport.track

import androidx.annotation.IntDef
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoHolder
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle

/**
 * Description: 坐标流上报状态监控
 */
class LocationReportTrackUtil {
    companion object : ToggleServiceProvider.OnToggleChangedListener {
        private const val TAG = "HhLocationReportTrackUtil -> "
        //坐标流上报异常次数
        private var locUploadErrCount = 0
        //最大上报异常次数
        private var locUploadErrCountLimit = 0
        //上报异常类型
        const val ERR_TYPE_LOC_EMPTY = 1
        const val ERR_TYPE_REPORT_EXCEPTION = 2
        const val ERR_TYPE_REPORT_FAIL_WITH_PUSH_CONNECTED = 3
        const val ERR_TYPE_REPORT_FAIL_WITH_PUSH_DISCONNECTED = 4

        init {
            refreshLocReportErrCountLimit(AbTestManager.getInstance().getToggle("kfdriver_mixing_err_report", false, LocationReportTrackUtil))
        }

        @JvmStatic
        fun resetLocReportErrCount() {
            locUploadErrCount = 0
        }

        @JvmStatic
        fun trackLocReportErr(@LocReportErrType errType: Int) {
            // A limit of zero or less means monitoring is off, so failures are not counted at all.
            if (locUploadErrCountLimit <= 0) {
                return
            }
            locUploadErrCount++
            if (locUploadErrCount >= locUploadErrCountLimit) {
                BusinessLogger.getInstance().log("${TAG}坐标流上报异常（已连续失败${locUploadErrCount}次）")
                AppInfoHolder.getInstance().track("tech_loc_report_fail", mapOf(Pair("err_type", errType)))
                locUploadErrCount = 0
            }
        }

        private fun refreshLocReportErrCountLimit(toggle: IToggle) {
            if (toggle.allow()) {
                // The limit falls back to 0 when there is no experiment, and 0 turns monitoring
                // off.
                locUploadErrCountLimit = toggle.experiment?.getParam("loc_report_err_count_down", 0) ?: 0
            } else {
                locUploadErrCountLimit = 0
            }

            if (locUploadErrCountLimit > 0) {
                BusinessLogger.getInstance().log("${TAG}坐标流上传异常监控已开启，每出错${locUploadErrCountLimit}次上报一次埋点")
            } else {
                BusinessLogger.getInstance().log("${TAG}坐标流上传异常监控已禁用")
            }
        }

        override fun onToggleChanged(toggle: IToggle) {
            refreshLocReportErrCountLimit(toggle)
        }

        /**
         * Limits errType arguments to the four constants above.
         */
        @IntDef(ERR_TYPE_LOC_EMPTY, ERR_TYPE_REPORT_EXCEPTION, ERR_TYPE_REPORT_FAIL_WITH_PUSH_CONNECTED, ERR_TYPE_REPORT_FAIL_WITH_PUSH_DISCONNECTED)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class LocReportErrType
    }
}
