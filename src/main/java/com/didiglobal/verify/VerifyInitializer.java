/*
 * Keeps the application context in a static field; a null Application leaves any earlier value
 * unchanged.
 */
package com.didiglobal.verify;

import android.app.Application;
import android.content.Context;

public class VerifyInitializer {

    private static Context appContext;

    public static void init(Application application) {
        if (application != null) {
            appContext = application.getApplicationContext();
        }
    }
}
