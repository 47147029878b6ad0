package com.peltelin.driver.app.service;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LoginServiceApi;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.foundation.passport.sdk.driverlogin.DriverLoginSdk;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;

/**
 * The sign-in that the SDKs' LoginService proxy reads: the app's session ({@link UserSession})
 * and the sign-in library ({@link DriverLoginSdk}). Signing in is offered once the driver has
 * agreed to the privacy terms.
 */
public class LoginServiceImpl {

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLogin();
    }

    public boolean isLoginEnabled() {
        return PrivacyPermissionStore.getInstance().isAgreed();
    }

    public void logout() {
        DriverInfoService.getInstance().logout(null);
    }

    public void addLoginListener(LoginServiceApi.LoginListener listener) {
        UserSession.getInstance().addLoginListener(listener);
    }

    public void removeLoginListener(LoginServiceApi.LoginListener listener) {
        UserSession.getInstance().removeListener(listener);
    }

    /** Forgets what the sign-in pages cached (the last account and its inputs). */
    public void clearSession() {
        DriverLoginSdk.clearLoginCache();
    }

    public void refreshSession() {
        UserSession.getInstance().refreshSession();
    }

    /** Takes the sign-in library's state into the session. */
    public void sync() {
        onLoginStateChanged(DriverLoginSdk.isLoggedIn());
    }

    public void setLoginType(int type) {
        DriverLoginSdk.setLoginType(type);
    }

    public void onLoginStateChanged(boolean isLoggedIn) {
        DriverInfoService.getInstance().setLoggedIn(isLoggedIn);
    }
}
