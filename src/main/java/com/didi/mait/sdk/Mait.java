package com.didi.mait.sdk;

import android.content.Context;

/**
 * The module-bundle SDK's entry: the application it runs in, and the user agent its trackers
 * send.
 */
public final class Mait {

    /** The user agent the trackers send; the platform's HTTP agent once init has run. */
    public static String userAgent;

    private static Context context;

    private Mait() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        userAgent = System.getProperty("http.agent");
    }

    public static Context getContext() {
        return context;
    }
}
