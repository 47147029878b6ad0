/*
 * Turns the callback-based heat-map recommendation request into a suspending call. Invoking the
 * object builds the request, sends it through NetManager, and suspends. HotMapRecommendCallback
 * then resumes the coroutine with the response or with an exception.
 */
package com.didi.sdk.business.core.statedetection.net

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class RequestHotMapRecommendLambda : suspend (CoroutineScope) -> StateDetectHotMapRecommendResponse {

    class HotMapRecommendCallback(
        private val continuation: CancellableContinuation<StateDetectHotMapRecommendResponse>
    ) : NetRequestCallback<StateDetectHotMapRecommendResponse> {

        override fun onReceiveResponse(requestId: String?, response: StateDetectHotMapRecommendResponse?) {
            // A null body and any nonzero errno both count as failure. A null response yields an
            // exception whose message is null.
            if (response == null || response.errno != 0) {
                continuation.resumeWithException(Exception(response?.errmsg))
            } else {
                continuation.resume(response)
            }
        }

        /**
         * The error path also ends the suspension with an exception, so callers see failure only
         * as a thrown exception.
         */
        override fun onReceiveError(requestId: String?, response: BaseNetResponse?) {
            continuation.resumeWithException(Exception(response?.errmsg))
        }
    }

    /**
     * The CoroutineScope argument is not used; the result comes solely from the continuation.
     */
    override suspend fun invoke(scope: CoroutineScope): StateDetectHotMapRecommendResponse {
        return suspendCancellableCoroutine { continuation ->
            val netRequest = NetRequest.NetRequestBuilder()
                .setPath("dHeatMapRecommend")
                .addParam("detection_type", 1)
                .setBaseUrl(RequestEnvService.getInstance().getHost())
                .build()
            // The callback holds the continuation, so the coroutine stays suspended until one of
            // its two methods resumes it.
            NetManager.getInstance().send(netRequest, HotMapRecommendCallback(continuation))
        }
    }
}
