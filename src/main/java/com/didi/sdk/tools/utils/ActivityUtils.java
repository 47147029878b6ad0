package com.didi.sdk.tools.utils;

import android.app.Activity;

/**
 * Whether an activity can still show things: not null, not finishing, not destroyed.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isAlive(Activity activity) {
        return !isFinishing(activity) && !isDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return !isAlive(activity);
    }
}
