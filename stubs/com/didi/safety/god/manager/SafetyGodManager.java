package com.didi.safety.god.manager;

import android.content.Context;

import com.didi.safety.god.SafetyGodListener;
import com.didi.safety.god.SafetyGodParams;

/**
 * Stand-in for the safety check SDK (document and risk checks run by the maker's server). There
 * is no such server here: the SDK only keeps what the app gives it.
 */
public final class SafetyGodManager {
    private static Context context;
    private static SafetyGodParams params;
    private static String url;
    private static int style;
    private static SafetyGodListener listener;

    private SafetyGodManager() {
    }

    public static void init(Context ctx, SafetyGodParams p, String baseUrl, int uiStyle) {
        context = ctx != null ? ctx.getApplicationContext() : null;
        params = p;
        url = baseUrl;
        style = uiStyle;
    }

    public static void setListener(SafetyGodListener l) {
        listener = l;
    }
}
