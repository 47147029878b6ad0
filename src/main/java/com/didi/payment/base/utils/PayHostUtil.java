package com.didi.payment.base.utils;

import android.content.Context;

/**
 * The pay server's base URL, a setting kept in the "pay_host" preferences under "host";
 * null when it was never set, and callers then use their own default.
 */
public final class PayHostUtil {
    private static final String PREFS = "pay_host";
    private static final String KEY_HOST = "host";

    private PayHostUtil() {
    }

    public static String getHost(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, null);
    }
}
