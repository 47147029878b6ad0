package com.peltelin.driver.util;

import android.content.Context;

/** Looks up the system's services. */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** The system service of that name, or null without a context. */
    public static Object getSystemService(Context context, String name) {
        return context == null ? null : context.getSystemService(name);
    }
}
