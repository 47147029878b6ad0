/*
 * Turns each face-scan result into a verify result, reports it under the request's bizCode and
 * session id, then hands it to the optional caller callback. When the result is a token or session
 * error, the session listener from the shared FaceVerifyService dependency is told first, before
 * the callback runs.
 */
package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.FaceVerifyServiceProvider
import com.didi.sdk.business.api.FaceVerifyService
import com.didi.sdk.business.api.VerifyDependency
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.core.DiFaceResult

/**
 * 刷脸结果回调：转换为校验结果后上报，并回调给调用方
 *
 */
internal class VerifyResultListener : DiFace.ResultCallback {

    private val request: FaceVerifyServiceProvider.FaceSetupParams
    private val callback: FaceVerifyServiceProvider.UserFaceVerifyCallback?

    constructor(request: FaceVerifyServiceProvider.FaceSetupParams,
                callback: FaceVerifyServiceProvider.UserFaceVerifyCallback?) {
        this.request = request
        this.callback = callback
    }

    override fun onResult(dFaceResult: DiFaceResult) {
        val verifyResult = FaceVerifyHelper.convertToVerifyResult(dFaceResult)
        // A null conversion drops the result entirely: nothing is reported and the callback is
        // never called.
        if (verifyResult != null) {
            FaceVerifyHelper.reportVerifyResult(request.bizCode, dFaceResult.sessionId, verifyResult)

            // token or sessionId 错误
            val tokenError: Boolean = FaceVerifyHelper.isTokenError(verifyResult)
            if (tokenError) {
                // The dependency is fetched at result time, so the listener that gets the token
                // error is whichever one is current then.
                val dependency: VerifyDependency = FaceVerifyService.getInstance().getDependency()
                val userInfo: VerifyDependency.SessionListener? = dependency.getSessionListener()
                userInfo?.onTokenError(
                    request.bizCode,
                    3,
                    dFaceResult.sessionId
                )
            }
            callback?.onResult(verifyResult)
        }
    }
}
