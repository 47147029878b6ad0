package com.didi.sdk.foundation.face;

import android.os.Bundle;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.FaceSession;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * face capture & verify service.
 */
@ProcedureDeclaration(value = FaceVerifyService.class)
public class FaceVerifyServiceImpl implements FaceVerifyService {

    private static final String TAG = "FaceVerifyServiceImpl -> ";

    @Override
    public void setSession(FaceSession session) {
        this.session = session;
        // The manager is initialised on every call, so a null session fails here before any login
        // can start.
        FaceVerifyManager.INSTANCE.init(session.getContext());
    }

    @Override
    public FaceSession getSession() {
        return session;
    }

    @Override
    public void login(final UserVerifyRequest request, final VerifyCallback callback) {
        doLogin(request, callback);
    }

    @Override
    public void login(final CarVerifyRequest request, final ResultListener listener) {
        doLogin(request, listener);
    }

    @Override
    public boolean isTicketExpired(UserVerifyRequest request) {
        return FaceVerifyManager.INSTANCE.isTicketExpired(request);
    }

    // ================== private methods below ================

    private void doLogin(final UserVerifyRequest request,
                         final VerifyCallback callback) {
        VerifyCallback listener = null;
        if (callback != null) {
            // A null callback stays null, so the manager gets no listener and the wrapper never
            // has to null-check its delegate.
            listener = new TicketCallbackWrapper(callback);
        }
        FaceVerifyManager.INSTANCE.startUserFaceVerify(request, listener);
    }

    private void doLogin(CarVerifyRequest request,
                         ResultListener listener) {
        ResultListener aListener = null;
        if (listener != null) {
            // Same null rule as the user login: the wrapper is only made around a real listener.
            aListener = new ResultCallbackWrapper(listener);
        }
        FaceVerifyManager.INSTANCE.startCarFaceVerify(request, aListener);
    }

    private static class ResultCallbackWrapper implements ResultListener {
        private ResultListener delegate;

        public ResultCallbackWrapper(ResultListener callback) {
            delegate = callback;
        }

        @Override
        public void onResult(int errorCode) {
            delegate.onResult(errorCode);
        }
    }
    
    /**
     * Passes each result on unchanged, then logs the user out when the ticket is invalid.
     */
    private static class TicketCallbackWrapper implements VerifyCallback {
        private VerifyCallback delegate;

        public TicketCallbackWrapper(VerifyCallback callback) {
            delegate = callback;
        }

        @Override
        public void handleCallback(VerifyResult result) {
            // The caller sees the result before the logout, so its handling runs while the user
            // session is still active.
            delegate.handleCallback(result);
            if (FaceVerifyManager.INSTANCE.isTicketInvalid(result)) {
                BusinessLogger.getInstance().log(TAG, "logout. (ticket expired！)");
                Bundle bundle = new Bundle();
                // Scene 4 marks this logout as caused by an invalid ticket.
                bundle.putInt("logout_scene", 4);
                UserSession.getInstance().logout(bundle);
            }
        }
    }

    private FaceSession session;
}
