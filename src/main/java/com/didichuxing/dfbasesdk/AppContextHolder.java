/*
 * Holds one static application Context. getContext returns null until setContext is called, and
 * setContext needs a non-null context.
 */
package com.didichuxing.dfbasesdk;

import android.content.Context;

public class AppContextHolder {

    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
