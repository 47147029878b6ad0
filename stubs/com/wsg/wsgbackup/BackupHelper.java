/*
 * Stand-in for the security SDK's environment collector (com.wsg.wsgbackup), which is not served by
 * any registry: it reports the app and device it runs on as a JSON string.
 */
package com.wsg.wsgbackup;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackupHelper {

    private static volatile Context appContext;

    private BackupHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** "Initializing" until init has run; with device set, the device's model and OS join the app's package. */
    public static String getInfo(boolean device) {
        Context context = appContext;
        if (context == null) {
            return "Initializing";
        }
        JSONObject info = new JSONObject();
        try {
            info.put("pkg", context.getPackageName());
            if (device) {
                info.put("model", Build.MODEL);
                info.put("os", Build.VERSION.SDK_INT);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info.toString();
    }
}
