/*
 * Wraps two network calls for drunk-driving reports: fetching the report info for an order, and
 * submitting an answer to a question. Each call turns the network callback into a plain success or
 * failure callback. A transport error, a null body, a nonzero errno or a null data payload all go
 * to the failure method; only a present payload reaches the success method. Submission first
 * rejects an empty order id, question id or answer without sending a request. The trip-info-page
 * callback also sends a local broadcast on success, so other components can react.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil.sendLocalBroadcast
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportInfo
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult

/**
 * The private constructor allows no instances, so every entry point is on the companion.
 */
class DrunkReportHelper private constructor() {
    companion object {
        /**
         * TripInfoPageReportCallback broadcasts this action after a successful report, and
         * receivers must register for this exact string.
         */
        internal const val ACTION_TRIP_DRUNK_REPORT_SUCCEED = "com.didi.sdk.business.api.action.drunk_report_succeed"

        // 上报请求等待超时的时长，单位为毫秒
        internal const val REPORT_LOADING_TIMEOUT: Long = 6000

        // 展示上报结果时长，单位为秒
        internal const val REPORT_RESULT_SHOW_DURATION_IN_SECOND = 3

        /**
         * 执行酒驾上报信息拉取逻辑
         *
         * @param orderId  上报订单单号
         * @param callback [RequestReportInfoCallback]
         */
        fun requestWhenWaitPassenger(orderId: String, callback: RequestReportInfoCallback) {
            DrunkReportApi.requestReportInfo(orderId, object : NetRequestCallback<DrunkReportInfo> {
                override fun onReceiveResponse(id: String?, result: DrunkReportInfo?) {
                    handleInfo(id, result)
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onGetReportInfoFailed()
                }

                private fun handleInfo(id: String?, info: DrunkReportInfo?) {
                    // A nonzero errno counts as failure even when data is present; for example,
                    // errno 1 with data still goes to onGetReportInfoFailed.
                    if (info == null || info.errno != 0) {
                        callback.onGetReportInfoFailed()
                        return
                    }
                    val data: DrunkReportInfo.Data? = info.data
                    if (data != null) {
                        callback.onGetReportInfo(data)
                    } else {
                        callback.onGetReportInfoFailed()
                    }
                }
            })
        }

        /**
         * 执行酒驾上报结果提交逻辑(乘客信息上报页)
         *
         * @param orderId    上报订单单号
         * @param questionId 问题 id
         * @param answerType 选择结果
         * @param callback   [TripInfoPageReportCallback]
         */
        @JvmStatic
        fun report(
            orderId: String?,
            questionId: String?,
            answerType: String,
            callback: TripInfoPageReportCallback
        ) {
            // The cast makes the call resolve to the ReportCallback overload. Without it, Kotlin
            // would pick this more specific overload again and recurse without end.
            report(orderId, questionId, answerType, callback as ReportCallback)
        }

        /**
         * 执行酒驾上报结果提交逻辑，任一参数为空时取消上报并回调失败
         *
         * @param orderId    上报订单单号
         * @param questionId 问题 id
         * @param answerType 选择结果
         * @param callback   [ReportCallback]
         */
        fun report(orderId: String?, questionId: String?, answerType: String?, callback: ReportCallback) {
            // For example, an answerType of "" logs "report cancel" and fails at once, so no
            // request is made.
            if (TextUtil.isEmpty(orderId) || TextUtil.isEmpty(questionId) || TextUtil.isEmpty(answerType)) {
                BusinessLogger.getInstance().log("", "report cancel")
                callback.onReportFailed()
                return
            }

            // The non-null assertions hold because the check above returns on any null or empty
            // value.
            DrunkReportApi.report(orderId!!, questionId!!, answerType!!, object : NetRequestCallback<DrunkReportResult> {
                override fun onReceiveResponse(id: String?, result: DrunkReportResult?) {
                    handleResult(id, result)
                }

                override fun onReceiveError(id: String?, response: BaseNetResponse?) {
                    callback.onReportFailed()
                }

                private fun handleResult(id: String?, result: DrunkReportResult?) {
                    // This follows the same rule as the info request: only errno 0 with non-null
                    // data counts as success.
                    if (result == null || result.errno != 0) {
                        callback.onReportFailed()
                        return
                    }
                    val data: DrunkReportResult.Data? = result.data
                    if (data != null) {
                        callback.onReportSucceed(data)
                    } else {
                        callback.onReportFailed()
                    }
                }
            })
        }

    }

    /**
     * 酒驾举报请求酒驾举报信息回调
     */
    interface RequestReportInfoCallback {
        fun onGetReportInfo(info: DrunkReportInfo.Data)

        fun onGetReportInfoFailed()
    }

    /**
     * 酒驾举报结果回调
     */
    interface ReportCallback {
        fun onReportSucceed(info: DrunkReportResult.Data)

        fun onReportFailed()
    }

    /**
     * 上报成功后发送广播
     */
    abstract class TripInfoPageReportCallback : ReportCallback {
        /**
         * Subclasses must still implement onReportFailed. An override of this method that skips
         * the super call also drops the broadcast.
         */
        override fun onReportSucceed(info: DrunkReportResult.Data) {
            sendLocalBroadcast(ACTION_TRIP_DRUNK_REPORT_SUCCEED)
        }
    }

}
