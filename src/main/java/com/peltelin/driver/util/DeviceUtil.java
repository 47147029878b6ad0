package com.peltelin.driver.util;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.tools.utils.SystemUtils;

/**
 * The device and app facts that go into the app's user agent.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /** The app's version and the system's, e.g. "/1.0.0 (Android 15; Pixel)". */
    public static String getVersionInfo(Context context) {
        return "/" + SystemUtils.AppVersion.getVersionName(context)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
