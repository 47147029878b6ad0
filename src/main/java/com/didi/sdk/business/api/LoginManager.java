package com.didi.sdk.business.api;

import android.content.Context;

/**
 * Whether the driver is signed in, as pages ask it.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn(Context context) {
        return DriverInfoService.getInstance().isLogin();
    }
}
