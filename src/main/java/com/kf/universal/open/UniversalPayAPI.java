package com.kf.universal.open;

import android.app.Activity;

import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.callback.UniversalPayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.onecar.manager.impl.OneCarPayManager;

/**
 * The cashier's entry for the app: opens the checkout sheet of one order over the activity; the
 * payment's result goes to the callback.
 */
public final class UniversalPayAPI {
    private UniversalPayAPI() {
    }

    public static void startPayActivity(Activity activity, UniversalPayParams params, final UniversalPayCallback callback) {
        UniversalPayConfig.payParams = params;
        new OneCarPayManager(activity, params, callback).start();
    }
}
