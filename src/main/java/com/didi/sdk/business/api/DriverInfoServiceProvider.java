package com.didi.sdk.business.api;

/**
 * The driver's account as the business modules see it, and who is told when sign-in changes.
 */
public interface DriverInfoServiceProvider {

    /**
     * Told when the driver signs in or out.
     */
    interface LoginStateChangedListener {
        void onLoginStateChanged(boolean isLogin);
    }
}
