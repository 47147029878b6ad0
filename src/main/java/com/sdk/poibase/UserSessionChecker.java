package com.sdk.poibase;

import com.didi.unifylogin.api.LoginFacade;

/**
 * Whether a user is signed in, from the login service.
 */
final class UserSessionChecker {

    private UserSessionChecker() {
    }

    static boolean isLoggedIn() {
        return LoginFacade.getStore().isLoggedIn();
    }
}
