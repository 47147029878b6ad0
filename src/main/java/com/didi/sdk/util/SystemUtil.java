package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts of the app and the device: version, channel, device id, brand and model, network type,
 * screen height. {@link #init} gives it the app's context.
 */
public final class SystemUtil {

    private static Context appContext;

    private SystemUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersionName(null);
    }

    public static String getVersion() {
        return getVersionName(null);
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(null);
        return info == null ? 0 : info.versionCode;
    }

    /** The channel the app was published through, from the manifest's "CHANNEL" meta-data. */
    public static String getChannelId() {
        if (appContext == null) {
            return "";
        }
        try {
            android.os.Bundle meta = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object channel = meta == null ? null : meta.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's id (Android id); empty before {@link #init}. */
    @SuppressLint("HardwareIds")
    public static String getIMEI() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The manufacturer (index 0) and the model (index 1). */
    public static String[] getBrandAndModel(Context context) {
        return new String[]{Build.MANUFACTURER, Build.MODEL};
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType(Context context) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
