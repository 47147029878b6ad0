package com.didi.sdk.tools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the system tells of the installed app.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** The installed app's version, from its package; empty or 0 when the package can't be read. */
    public static final class AppVersion {

        private AppVersion() {
        }

        public static String getVersionName(Context context) {
            PackageInfo info = packageInfo(context);
            return info != null && info.versionName != null ? info.versionName : "";
        }

        public static long getVersionCode(Context context) {
            PackageInfo info = packageInfo(context);
            return info != null ? info.getLongVersionCode() : 0;
        }

        private static PackageInfo packageInfo(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
