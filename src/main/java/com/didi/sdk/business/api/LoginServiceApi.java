package com.didi.sdk.business.api;

/**
 * The driver's sign-in as the SDKs see it; the app's implementation is found through the service
 * loader.
 */
public interface LoginServiceApi {

    boolean isLoggedIn();

    boolean isLoginEnabled();

    void logout();

    void addLoginListener(LoginListener listener);

    void removeLoginListener(LoginListener listener);

    void clearSession();

    void refreshSession();

    void sync();

    void setLoginType(int type);

    /** Told of each change of the session, as the session's other listeners are. */
    interface LoginListener extends TtsBusinessApi.LoginStateListener {
    }
}
