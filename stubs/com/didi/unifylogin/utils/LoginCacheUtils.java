package com.didi.unifylogin.utils;

import com.didi.unifylogin.api.LoginFacade;

/**
 * Stand-in for the sign-in SDK's cache: clearing it signs out.
 */
public final class LoginCacheUtils {
    private LoginCacheUtils() {
    }

    public static void clear() {
        LoginFacade.getFunction().logout(null);
    }
}
