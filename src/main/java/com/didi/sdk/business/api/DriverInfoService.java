package com.didi.sdk.business.api;

import android.os.Bundle;

/**
 * The signed-in driver: identity and token, read from the {@link UserSession}.
 */
public final class DriverInfoService {

    private static final DriverInfoService INSTANCE = new DriverInfoService();

    private DriverInfoService() {
    }

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserSession.getInstance().getUid();
    }

    public String getUserId() {
        return getUid();
    }

    public String getDriverId() {
        return UserSession.getInstance().getDriverId();
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    public String getTicket() {
        return UserSession.getInstance().getTicket();
    }

    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }

    public String getCityId() {
        return UserSession.getInstance().getCityId();
    }

    public String getCarLevel() {
        return UserSession.getInstance().getCarLevel();
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    public void logout(Bundle extras) {
        UserSession.getInstance().logout(extras);
    }

    public void addLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        UserSession.getInstance().addListener(listener);
    }

    public void removeLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        UserSession.getInstance().removeListener(listener);
    }
}
