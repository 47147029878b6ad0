package com.didichuxing.dfbasesdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

/** The device id of the identity SDKs (Android's id, or a random one kept in preferences), and their temporary files' folder. */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("df_device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The identity SDKs' temporary folder in the app's files. */
    public static File getTempRoot(Context context) {
        return new File(context.getFilesDir(), "AccessSecurityTempDir");
    }

    /** A folder under the app's files (its parents made). */
    public static File getSubDir(Context context, String path) {
        File dir = new File(context.getFilesDir(), path);
        dir.getParentFile().mkdirs();
        return dir;
    }
}
