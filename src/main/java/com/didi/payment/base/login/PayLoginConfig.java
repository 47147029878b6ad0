package com.didi.payment.base.login;

import android.content.Context;

import java.util.HashMap;

/**
 * The pay login layer: the delegate that gives the login parameters of pay requests and
 * handles a request that needs the user to sign in.
 */
public final class PayLoginConfig {
    private PayLoginConfig() {
    }

    public interface LoginDelegate {
        HashMap<String, Object> buildLoginParams(Context context);

        boolean isLoginRequired(Context context);

        void onLoginRequired(Context context);
    }
}
