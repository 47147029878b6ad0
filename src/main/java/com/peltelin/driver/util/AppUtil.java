package com.peltelin.driver.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.peltelin.driver.app.AppInfo;

import java.io.File;

/**
 * App-wide actions: wiping the app's own data, and the text the logger files with a crash.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * Deletes the app's preferences, databases, files and caches. Where the system can clear the
     * app's data itself (API 19 and later) it is asked first.
     */
    public static void clearData(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager am = (ActivityManager) SystemServiceUtil.getSystemService(context,
                Context.ACTIVITY_SERVICE);
        if (am != null && am.clearApplicationUserData()) {
            return;
        }
        File dataDir = new File(context.getApplicationInfo().dataDir);
        String[] children = dataDir.list();
        if (children != null) {
            for (String child : children) {
                if (!"lib".equals(child)) {
                    delete(new File(dataDir, child));
                }
            }
        }
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * The crash text with the app and device it happened on.
     */
    public static String createCrashMessage(Context context, String crashInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("package=").append(context != null ? context.getPackageName() : "")
                .append('\n').append("version=").append(AppInfo.getVersionName())
                .append('\n').append("device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append('\n').append("sdk=").append(Build.VERSION.SDK_INT)
                .append('\n');
        if (crashInfo != null) {
            sb.append(crashInfo);
        }
        return sb.toString();
    }
}
