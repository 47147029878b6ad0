package com.didi.sdk.business.api;

/**
 * What the face check takes from the app: who handles a check that failed on the driver's session.
 */
public interface VerifyDependency {

    SessionListener getSessionListener();

    interface SessionListener {
        /** The driver's token or the check's session is no longer valid. */
        void onTokenError(int bizCode, int code, String sessionId);
    }
}
