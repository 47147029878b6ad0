package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.RequestEnvService;
import com.kf.universal.base.config.UniversalPayConfig;

/**
 * The pay server's base URL: the setting kept in the "pay_host" preferences under "host", else the
 * host that the app handed to the cashier, read through the server setting; null when neither is
 * set, and callers then use their own default.
 */
public final class PayHostUtil {
    private static final String PREFS = "pay_host";
    private static final String KEY_HOST = "host";

    private PayHostUtil() {
    }

    public static String getHost(Context context) {
        String host = context == null ? null
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, null);
        if (TextUtils.isEmpty(host) && UniversalPayConfig.payParams != null) {
            host = UniversalPayConfig.payParams.host;
        }
        return TextUtils.isEmpty(host) ? null : RequestEnvService.getInstance().withHost(host);
    }
}
