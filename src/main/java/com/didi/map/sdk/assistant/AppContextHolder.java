/*
 * Keeps one process-wide application context; the volatile field makes the latest write visible to
 * other threads, and it stays null until set.
 */
package com.didi.map.sdk.assistant;

import android.content.Context;

public class AppContextHolder {
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        if (context != null) {
            // Null input is ignored. The application context is stored instead of the given one,
            // so an activity passed in is not kept alive.
            appContext = context.getApplicationContext();
        }
    }
}
