package com.peltelin.driver.util;

import android.content.Context;

/**
 * Looks up a system service; a null context gives null instead of a crash.
 */
public final class SystemServiceUtil {

    private SystemServiceUtil() {
    }

    public static Object getSystemService(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        return context.getSystemService(name);
    }
}
