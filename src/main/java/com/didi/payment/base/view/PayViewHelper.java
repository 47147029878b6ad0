package com.didi.payment.base.view;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Hands an action of the pay pages (such as "doLogin") to the host app by a local broadcast. */
public final class PayViewHelper {
    public static final String ACTION_PAY_VIEW = "com.didi.payment.action.PAY_VIEW";
    public static final String EXTRA_ACTION = "action";

    private PayViewHelper() {
    }

    public static void sendAction(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PAY_VIEW).putExtra(EXTRA_ACTION, action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
