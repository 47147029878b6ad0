package com.didi.payment.sign.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether a channel's app is on the device. */
public final class AppUtil {
    private AppUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
