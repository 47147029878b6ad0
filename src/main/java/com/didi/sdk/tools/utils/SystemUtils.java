package com.didi.sdk.tools.utils;

import android.content.Context;

import com.didi.sdk.business.api.AppInfoService;

/**
 * What the system tells of the installed app.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /** The installed app's version, as AppInfoService reads it from the app's package; empty or 0 when it can't be read. */
    public static final class AppVersion {

        private AppVersion() {
        }

        public static String getVersionName(Context context) {
            String name = AppInfoService.getInstance().getAppVersion();
            return name != null ? name : "";
        }

        public static long getVersionCode(Context context) {
            return AppInfoService.getInstance().getVersionCode();
        }
    }
}
