package com.peltelin.driver.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltelin.driver.R;

/**
 * The app's own name and version, read from its resources and package.
 */
public final class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public static String getAppName() {
        return AppContextProvider.getContext().getString(R.string.app_name);
    }

    /** The name the app greets the driver with in its spoken messages. */
    public static String getGreetingName() {
        return getAppName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppId() {
        return AppBuildConfig.getAppId();
    }

    private static PackageInfo packageInfo() {
        Context context = AppContextProvider.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
