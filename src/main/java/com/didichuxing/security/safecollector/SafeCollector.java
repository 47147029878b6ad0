package com.didichuxing.security.safecollector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.didi.sdk.business.api.RequestEnvService;

import java.util.UUID;

/**
 * Device and app facts that the security, pay and map code sends with its requests.
 */
public final class SafeCollector {
    private static final String SDK_VERSION = "1.0.0";
    private static final String DEFAULT_URL = "https://security.example/";

    private static Context sContext;
    private static String sCachedAppVersion;

    private SafeCollector() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sCachedAppVersion = getAppVersion(sContext);
        }
    }

    public static boolean isEnabled(Context context) {
        return sContext != null;
    }

    public static boolean isDebugEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The security server's base URL, read through the server setting; the system property
     * "safecollector.url" overrides it.
     */
    public static String getUrl(Context context) {
        return RequestEnvService.getInstance().withHost(System.getProperty("safecollector.url", DEFAULT_URL));
    }

    public static String getUrl() {
        return getUrl(sContext);
    }

    public static String getPackageName(Context context) {
        return context != null ? context.getPackageName() : "";
    }

    public static String getPackageName() {
        return getPackageName(sContext);
    }

    public static String getSafePackage(Context context) {
        return getPackageName(context);
    }

    public static String getAppId(Context context) {
        return getPackageName(context);
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSysVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSysVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion() {
        return getAppVersion(sContext);
    }

    public static String getCachedAppVersion() {
        return sCachedAppVersion != null ? sCachedAppVersion : getAppVersion();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getSecureId(Context context) {
        return getDeviceId(context);
    }

    public static String getCollectorId(Context context) {
        return getDeviceId(context);
    }

    /** A fresh id for each request. */
    public static String getRequestId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
