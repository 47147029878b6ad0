/*
 * Stand-in for the hot patch SDK's settings, which are not served by any registry. The patch
 * server and app key come from the app's manifest meta-data ("hotpatch_host", "hotpatch_app_key"),
 * so no address is written in code.
 */
package com.didi.sdk.onehotpatch.commonstatic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PatchManager {

    private PatchManager() {
    }

    public static String getHost(Context context) {
        return metaData(context, "hotpatch_host");
    }

    public static String getAppKey(Context context) {
        return metaData(context, "hotpatch_app_key");
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            return data == null ? "" : data.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
