/*
 * Answers login-state queries and session commands for LoginServiceApi. The class also serves as a
 * TtsBusinessApi.LoginStateListener and an AppServices.LoginProvider. Every method forwards its
 * call to a single LoginServiceImpl, so listener registration, logout and session work all live in
 * that delegate.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.LoginServiceApi;
import com.didi.sdk.business.api.TtsBusinessApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.AppServices;
import com.peltelin.driver.app.service.LoginServiceImpl;

/**
 * Proxy for the host app's login service
 */
@ProcedureDeclaration(value = LoginServiceApi.class)
public class LoginService implements LoginServiceApi, TtsBusinessApi.LoginStateListener, AppServices.LoginProvider {

    /**
     * Shared by all three interfaces this class implements, so a state change reported through
     * onLoginStateChanged reaches the same object that answers isLoggedIn.
     */
    private final LoginServiceImpl loginImpl = 
        new LoginServiceImpl();

    @Override
    public boolean isLoggedIn() {
        return loginImpl.isLoggedIn();
    }

    @Override
    public boolean isLoginEnabled() {
        return loginImpl.isLoginEnabled();
    }

    @Override
    public void logout() {
        loginImpl.logout();
    }

    @Override
    public void addLoginListener(LoginServiceApi.LoginListener listener) {
        loginImpl.addLoginListener(listener);
    }

    @Override
    public void removeLoginListener(LoginServiceApi.LoginListener listener) {
        loginImpl.removeLoginListener(listener);
    }

    @Override
    public void clearSession() {
        loginImpl.clearSession();
    }

    @Override
    public void refreshSession() {
        loginImpl.refreshSession();
    }

    @Override
    public void sync() {
        loginImpl.sync();
    }

    @Override
    public void setLoginType(int type) {
        loginImpl.setLoginType(type);
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        // The flag is passed on as received; this proxy does not compare it with isLoggedIn.
        loginImpl.onLoginStateChanged(isLoggedIn);
    }
}
