package com.didi.unifylogin.model;

/**
 * Stand-in for the sign-in SDK's current sign-in form state (scene, account, city, uid).
 */
public final class LoginState {
    private static final LoginState INSTANCE = new LoginState();

    private int loginScene;
    private String account;
    private String cityName;
    private long uid;

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        loginScene = 0;
        account = null;
        cityName = null;
        uid = 0;
    }

    public void setLoginScene(int loginScene) {
        this.loginScene = loginScene;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
