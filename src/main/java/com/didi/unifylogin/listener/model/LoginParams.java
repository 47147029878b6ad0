/*
 * Carries a token, a phone number and an auto-login flag; every setter returns this, so calls can
 * be chained.
 */
package com.didi.unifylogin.listener.model;

public class LoginParams {
    private String token;
    private String phone;
    /**
     * Stays false until setAutoLogin is called.
     */
    private boolean autoLogin;

    public String getToken() {
        return token;
    }

    public LoginParams setToken(String token) {
        this.token = token;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public LoginParams setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public LoginParams setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }
}
