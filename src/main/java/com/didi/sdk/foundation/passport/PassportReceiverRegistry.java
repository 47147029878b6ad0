package com.didi.sdk.foundation.passport;

import android.content.BroadcastReceiver;

import com.didi.sdk.foundation.tools.BroadcastUtil;

/**
 * Registers receivers for the sign-in page's local broadcasts: signed in, signed out.
 */
public final class PassportReceiverRegistry {

    public static final String ACTION_LOGIN_SUCCESS = "didi.intent.action.login_success";
    public static final String ACTION_LOGOUT_SUCCESS = "didi.intent.action.loginOut_success";

    private PassportReceiverRegistry() {
    }

    public static void register(BroadcastReceiver receiver) {
        BroadcastUtil.registerLocal(receiver, ACTION_LOGIN_SUCCESS);
    }

    public static void registerLogout(BroadcastReceiver receiver) {
        BroadcastUtil.registerLocal(receiver, ACTION_LOGOUT_SUCCESS);
    }
}
