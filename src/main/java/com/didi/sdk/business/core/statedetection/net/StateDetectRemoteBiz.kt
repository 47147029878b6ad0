/*
 * Sends the driver state-detection requests without blocking the caller. The order-listening check
 * is queued on a sequential scheduler and reports back through its callback. The hot-map and
 * driver-feature calls run their lambda objects on the IO dispatcher. The cyborg order-list
 * request is built here and turns the network callback into a suspending return value. The class
 * holds no state, so its methods can be called in any order.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest.NetRequestBuilder
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StateDetectRemoteBiz {

    /**
     * Returns at once. The callback is handed to DriverStatusReportTask, and
     * Schedulers.executeSequencely runs that task.
     */
    fun doOrderListeningStateCheckRequest(callback: NetRequestCallback<BaseNetResponse>?) {
        Schedulers.executeSequencely(DriverStatusReportTask(callback))
    }

    /**
     * RequestHotMapRecommendLambda is the block passed to withContext, so its result on the IO
     * dispatcher becomes this function's return value.
     */
    suspend fun requestHotMapRecommend(): StateDetectHotMapRecommendResponse =
        withContext(Dispatchers.IO, RequestHotMapRecommendLambda())

    suspend fun requestCyborgOrder(): StateDetectSelectorOrderListResponse =
        withContext(Dispatchers.IO) {
            // Most parameters are constants. Three are read at call time: mic_status is 1 while
            // AudioRecordService reports recording and 0 otherwise, city_id comes from
            // LocationService, and session_id is the current epoch millis, so each call sends a
            // new value.
            val request = NetRequestBuilder()
                .setBaseUrl(RequestEnvService.getInstance().getBaseUrl())
                .setPath("dGetCyborgOrderList/index")
                .setRequestType(NetRequestType.POST)
                .addParam("detection_type", 1)
                .addParam("order_type", 0)
                .addParam("scene_type", 1)
                .addParam("filter_type", 2)
                .addParam(
                    "mic_status",
                    if (AudioRecordService.getInstance().isRecording()) 1 else 0
                )
                .addParam("loop_type", 1)
                .addParam("city_id", LocationService.getInstance().cityId)
                .addParam("is_auto", 0)
                .addParam("online_status", 1)
                .addParam("is_need_block", 1)
                .addParam("origin_id", 15)
                .addParam("view_type", 1)
                .addParam("page_size", 6)
                .addParam("sort_type", 0)
                .addParam("session_id", System.currentTimeMillis())
            // Suspends the coroutine until one of the two callbacks below resumes it.
            suspendCancellableCoroutine {
                NetManager.getInstance()
                    .send(
                        request.build(),
                        object :
                            NetRequestCallback<StateDetectSelectorOrderListResponse> {
                            override fun onReceiveResponse(
                                id: String?,
                                result: StateDetectSelectorOrderListResponse?
                            ) {
                                // Only a non-null body with errno 0 counts as success. A body with
                                // errno 101, for example, fails with the server's errmsg, and a
                                // null body fails with a null message.
                                if (result != null && result.errno == 0) {
                                    it.resume(result)
                                } else {
                                    it.resumeWithException(
                                        Exception(result?.errmsg)
                                    )
                                }

                            }

                            override fun onReceiveError(
                                id: String?,
                                response: BaseNetResponse
                            ) {
                                // Transport-level failures also surface as an exception thrown
                                // from this suspend call.
                                it.resumeWithException(Exception(response.errmsg))
                            }
                        }
                    )
            }
        }

    suspend fun requestUpdateDriverFeature(
        updateFeature: List<StateDetectBean.WeakInfo.DriverFeature>?,
        callback: NetRequestCallback<BaseNetResponse>?
    ) {
        // Switches to IO and runs the lambda with both arguments. Its result is discarded, so this
        // function returns Unit.
        withContext(Dispatchers.IO, RequestUpdateDriverFeatureLambda(updateFeature, callback))
    }


}
