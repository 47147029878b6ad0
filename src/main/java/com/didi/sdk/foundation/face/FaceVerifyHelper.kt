/*
 * Wraps two biometric flows behind one singleton: user face verification through DiFace and car
 * face verification through GreatWallManager. The init method pre-initializes DiFace and
 * initializes GreatWallManager, and each user verification then initializes DiFace again with the
 * current context and debug flag. A user run builds a DiFaceParam from the setup params and app
 * config. When DiFace answers, the raw result is mapped to a UserFaceVerifyResult, passed to the
 * configured reporter if there is one, and then handed to the caller. The car flow packs its
 * params into JSON and reports and forwards the finishing errno.
 */
package com.didi.sdk.foundation.face

import android.content.Context
import android.text.TextUtils
import com.didi.greatwall.business.GreatWallCallback
import com.didi.greatwall.business.GreatWallManager
import com.didi.greatwall.frame.params.GreatWallParams
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.FaceVerifyService
import com.didi.sdk.business.api.FaceVerifyServiceProvider
import com.didi.sdk.business.api.LocationService
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult
import org.json.JSONObject

object FaceVerifyHelper {
    /**
     * Prefix put before every log message from this helper.
     */
    private const val TAG = "FaceVerifyHelper -> "

    /**
     * 内部使用的常量。表示服务端错误。
     */
    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    /**
     * SDK初始化。
     */
    fun init(context: Context) {
        DiFace.preInit()
        GreatWallManager.getInstance().init(context)
    }

    /**
     * 启动人脸验证。
     *
     * @param callback 验证结果回调。
     */
    @JvmOverloads
    fun startUserFaceVerify(params: FaceVerifyServiceProvider.FaceSetupParams, callback: FaceVerifyServiceProvider.UserFaceVerifyCallback? = null) {
        // The context and debug flag are read at call time, so each verification starts with the
        // current values.
        DiFace.init(DiFaceConfig.Builder().setContext(ContextProviderService.getInstance().getContext()).setDebug(AppInfoService.getInstance().isDebug()).build())
        BusinessLogger.getInstance().info(TAG, "start. bizCode = " + params.bizCode)
        DiFace.start(convert2DiFaceParam(params), object : DiFace.FaceCallback {
            override fun onResult(result: DiFaceResult?) {
                val verifyResult = convertToVerifyResult(result)
                // A null DiFace result maps to null. Reporting is skipped in that case, but the
                // callback still receives the null.
                if (verifyResult != null) {
                    reportVerifyResult(params.bizCode, params.sessionId, verifyResult)
                }
                // The callback may be null because JvmOverloads makes it optional, so a run can
                // exist only for its report.
                callback?.onResult(verifyResult)
            }
        })
    }

    /**
     * 启动车脸验证。
     *
     * @param callback 验证结果回调。
     */
    fun startCarFaceVerify(params: FaceVerifyServiceProvider.CarFaceSetupParams, callback: FaceVerifyServiceProvider.CarFaceVerifyCallback) {
        // Builds the JSON payload with token, greatId and the configured host for GreatWallParams.
        val customizedBiometricParams = JSONObject()
        customizedBiometricParams.put("token", params.token)
        customizedBiometricParams.put("greatId", params.greatId)
        customizedBiometricParams.put("host", FaceVerifyService.getInstance().getConfig().getHost())
        val graParams = GreatWallParams.Builder(ContextProviderService.getInstance().getContext()).setParams(customizedBiometricParams).build()
        GreatWallManager.getInstance().start(graParams, object : GreatWallCallback {
            override fun onFinish(errno: Int, obj: JSONObject?) {
                // The reporter is optional, and with none configured the report is skipped. The
                // errno is reported before the caller is notified.
                FaceVerifyService.getInstance().getConfig().getReporter()?.reportCarVerifyResult(params.bizCode, errno, params.greatId)
                callback?.onResult(errno)
            }
        })
    }

    /**
     * 告知服务端验证结果。
     *
     * @param bizCode 人脸验证场景。
     * @param sessionId 本次验证的 sessionId。
     * @param verifyResult 人脸验证结果。
     */
    internal fun reportVerifyResult(bizCode: Int, sessionId: String?, verifyResult: FaceVerifyServiceProvider.UserFaceVerifyResult) {
        FaceVerifyService.getInstance().getConfig().getReporter()?.reportVerifyResult(bizCode, sessionId, verifyResult)
    }

    /**
     * 判断当前请求参数是否不合法，参数为空时视为不合法。
     */
    fun isIllegalParams(params: FaceVerifyServiceProvider.FaceSetupParams?): Boolean {
        // Null params count as illegal. Otherwise the params' own isIllegal check decides.
        return if (params != null) params!!.isIllegal() else true
    }

    /**
     * 判断当前人脸验证是否由于token失效导致失败。
     */
    fun isTokenError(result: FaceVerifyServiceProvider.UserFaceVerifyResult?): Boolean {
        val resultCode = com.didichuxing.diface.core.DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE
        // Both resultCode and subCode must equal the USER_TOKEN_INVALIDATE pair. A result with
        // only one of them matching, or a null result, gives false.
        return result != null && result!!.resultCode == resultCode.resultCode && result!!.subCode == resultCode.subCode
    }

    /**
     * 判断当前人脸验证是否由于服务端错误导致失败。
     */
    fun isServerError(result: FaceVerifyServiceProvider.UserFaceVerifyResult?): Boolean {
        return result != null && result!!.resultCode == FACE_RESULT_CODE_SERVER_ERROR
    }

    private fun convert2DiFaceParam(params: FaceVerifyServiceProvider.FaceSetupParams): com.didichuxing.diface.DiFaceParam {
        val diFaceParam = com.didichuxing.diface.DiFaceParam()
        diFaceParam.setAppId(FaceVerifyService.getInstance().getConfig().getAppId())
        diFaceParam.setBizCode(params.bizCode)
        // The host is set only when it is non-empty, so an empty config host leaves DiFaceParam at
        // its default.
        if (!TextUtils.isEmpty(FaceVerifyService.getInstance().getConfig().getHost())) {
            diFaceParam.setHost(FaceVerifyService.getInstance().getConfig().getHost())
        }
        // params.accessToken 为空时使用司机信息中的 token
        if (!TextUtils.isEmpty(params.accessToken)) {
            diFaceParam.setToken(params.accessToken)
        } else {
            diFaceParam.setToken(DriverInfoService.getInstance().getToken())
        }
        diFaceParam.setSessionId(params.sessionId)
        if (!TextUtils.isEmpty(params.extraInfo)) {
            diFaceParam.setExtraInfo(params.extraInfo)
        }
        // Guide notes are set when either the title or the content is non-empty. The other one is
        // passed through as it is, possibly empty or null.
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            diFaceParam.setGuideNotes(params.guideNotesTitle, params.guideNotesContent)
        }
        // Latitude and longitude are sent as strings. With no last known location, both stay
        // unset.
        val location = LocationService.getInstance().getLastLocation()
        if (location != null) {
            diFaceParam.setLatitude(java.lang.String.valueOf(location.getLatitude()))
            diFaceParam.setLongitude(java.lang.String.valueOf(location.getLongitude()))
        }
        return diFaceParam
    }

    /**
     * Maps a DiFace result to the service's result type. The success flag and data are always
     * copied. The code, subCode and message are copied only when resultCode is non-null, and
     * otherwise keep their UserFaceVerifyResult defaults.
     */
    internal fun convertToVerifyResult(result: com.didichuxing.diface.core.DiFaceResult?): FaceVerifyServiceProvider.UserFaceVerifyResult? {
        var verifyResult: FaceVerifyServiceProvider.UserFaceVerifyResult? = null
        if (result != null) {
            verifyResult = FaceVerifyServiceProvider.UserFaceVerifyResult()
            verifyResult!!.verifySuccess = result!!.isSuccess()
            verifyResult!!.data = result!!.getData()
            if (result!!.resultCode != null) {
                verifyResult!!.resultCode = result!!.resultCode.resultCode
                verifyResult!!.subCode = result!!.resultCode.subCode
                verifyResult!!.resultMessage = result!!.resultCode.resultMessage
                // Logged at debug level, joined as code, subCode and message separated by commas.
                BusinessLogger.getInstance().debug(TAG, "result: " + result!!.resultCode.resultCode + ", "
                        + result!!.resultCode.subCode + ", "
                        + result!!.resultCode.resultMessage)
            } else {
                BusinessLogger.getInstance().debug(TAG, "result: null")
            }
        }
        return verifyResult
    }
}
