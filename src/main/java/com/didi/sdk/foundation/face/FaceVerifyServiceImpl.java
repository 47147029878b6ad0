/*
 * Starts a face check in one of two ways, picked by the argument type: a Params request runs
 * through DiFace, while a Request is packed into a JSON object and run through GreatWallManager.
 * Both paths add the driver token from DriverInfoService at start time. Each path wraps a non-null
 * caller callback in an adapter that passes on only the integer result code; a null callback
 * starts the check with a null listener. The DiFace path also logs the user out when the result
 * reports an invalid user token. The config and dependency objects are built once per instance and
 * returned on every call.
 */
package com.didi.sdk.foundation.face;

import android.os.Bundle;

import com.didi.greatwall.business.GreatWallCallback;
import com.didi.greatwall.business.GreatWallManager;
import com.didi.greatwall.frame.params.GreatWallParams;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.FaceVerify;
import com.didi.sdk.business.api.FaceVerifyConfig;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.VerifyDependency;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * face capture & verify service.
 */
@ProcedureDeclaration(value = FaceVerifyService.class)
public class FaceVerifyServiceImpl implements FaceVerifyService {

    private static final String TAG = "FaceVerifyServiceImpl -> ";

    @Override
    public void startFaceVerify(FaceVerify.Params params, FaceVerify.Callback callback) {
        // Overload resolution by static type sends Params to the DiFace-based doLogin.
        doLogin(params, callback);
    }

    @Override
    public void startFaceVerify(FaceVerify.Request request, FaceVerify.Callback callback) {
        // Request goes to the GreatWall-based doLogin, which takes the ids and flags from the
        // request.
        doLogin(request, callback);
    }

    /** No app id, host or reporter is given to this app's face check, so its defaults apply. */
    private final FaceVerifyConfig config = new FaceVerifyConfig(null, null, null);

    /** A check that failed on the driver's session logs the driver out, as an invalid ticket does. */
    private final VerifyDependency dependency = () -> (bizCode, code, sessionId) -> logoutForInvalidTicket();

    @Override
    public FaceVerifyConfig getConfig() {
        return config;
    }

    @Override
    public VerifyDependency getDependency() {
        return dependency;
    }

    /**
     * Logs the event, then logs out with a bundle whose "logout_scene" is 4; used both by
     * TicketCallbackWrapper and by the dependency's callback.
     */
    private static void logoutForInvalidTicket() {
        BusinessLogger.getInstance().log(TAG, "logout. (ticket expired！)");
        Bundle bundle = new Bundle();
        bundle.putInt("logout_scene", 4);
        UserSession.getInstance().logout(bundle);
    }

    // ================== private methods below ================

    private void doLogin(final FaceVerify.Params params,
                         final FaceVerify.Callback callback) {
        // With a null callback, listener stays null and DiFace.start is given no listener.
        DiFace.ResultCallback listener = null;
        if (callback != null) {
            listener = new TicketCallbackWrapper(callback);
        }
        // DiFace.init runs again on each start, using the current app context and the app's debug
        // flag.
        DiFace.init(new DiFaceConfig.Builder().setContext(ContextProviderService.getInstance().getContext())
                .setDebug(AppInfoService.getInstance().isDebug()).build());
        DiFaceParam param = new DiFaceParam();
        // bizCode arrives as a String; a non-numeric value such as "abc" throws
        // NumberFormatException, which is only logged, so setBizCode is skipped and the check
        // still starts.
        try {
            param.setBizCode(Integer.parseInt(params.getBizCode()));
        } catch (NumberFormatException e) {
            BusinessLogger.getInstance().log(TAG, "bizCode: " + params.getBizCode());
        }
        param.setSessionId(params.getSessionId());
        param.setToken(DriverInfoService.getInstance().getToken());
        DiFace.start(param, listener);
    }

    private void doLogin(FaceVerify.Request request,
                         FaceVerify.Callback listener) {
        GreatWallCallback aListener = null;
        if (listener != null) {
            aListener = new ResultCallbackWrapper(listener);
        }
        JSONObject biometricParams = new JSONObject();
        // If a put fails, the error is logged and the keys already put are still sent on.
        try {
            biometricParams.put("token", DriverInfoService.getInstance().getToken());
            biometricParams.put("greatId", request.getGreatId());
            biometricParams.put("bizCode", request.getBizCode());
            biometricParams.put("userId", request.getUserId());
            biometricParams.put("debug", request.isDebug());
        } catch (JSONException e) {
            BusinessLogger.getInstance().log(TAG, "car face params", e);
        }
        GreatWallManager.getInstance().start(new GreatWallParams.Builder(ContextProviderService.getInstance().getContext())
                .setParams(biometricParams).build(), aListener);
    }

    /**
     * Adapts the GreatWall callback to FaceVerify.Callback: errorCode is passed on, and the JSON
     * object from onFinish is dropped.
     */
    private static class ResultCallbackWrapper implements GreatWallCallback {
        private FaceVerify.Callback delegate;

        public ResultCallbackWrapper(FaceVerify.Callback callback) {
            delegate = callback;
        }

        @Override
        public void onFinish(int errorCode, JSONObject obj) {
            delegate.onResult(errorCode);
        }
    }
    
    /**
     * Adapts the DiFace callback, adding a logout when the result says the user token is invalid.
     */
    private static class TicketCallbackWrapper implements DiFace.ResultCallback {
        private FaceVerify.Callback delegate;

        public TicketCallbackWrapper(FaceVerify.Callback callback) {
            delegate = callback;
        }

        @Override
        public void onResult(DiFaceResult result) {
            // The caller gets the code before any logout, so it sees the result even when the
            // session then ends.
            delegate.onResult(result.getCode());
            if (result.resultCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE) {
                logoutForInvalidTicket();
            }
        }
    }
}
