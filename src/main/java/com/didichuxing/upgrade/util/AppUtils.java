package com.didichuxing.upgrade.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.net.InetAddress;

/** The installed app's version, and the address of a download host. */
public final class AppUtils {

    private static Context appContext;

    private AppUtils() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    static Context getContext() {
        return appContext;
    }

    private static PackageInfo packageInfo() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = appContext == null ? null : packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = appContext == null ? null : packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The IP address of the URL's host, or "" when it can't be resolved; blocks. */
    public static String getHostIp(String url) {
        try {
            String host = url == null ? null : Uri.parse(url).getHost();
            return host == null ? "" : InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
