package com.didi.payment.base.login;

import android.content.Context;

import java.util.HashMap;

/**
 * The pay login layer's setting: the delegate that gives the login parameters of pay requests and
 * handles a request that needs the user to sign in.
 */
public final class PayLoginConfig {
    private static LoginDelegate delegate;

    private PayLoginConfig() {
    }

    public static void setLoginDelegate(LoginDelegate loginDelegate) {
        delegate = loginDelegate;
    }

    public static LoginDelegate getLoginDelegate() {
        return delegate;
    }

    public interface LoginDelegate {
        HashMap<String, Object> buildLoginParams(Context context);

        boolean isLoginRequired(Context context);

        void onLoginRequired(Context context);
    }
}
