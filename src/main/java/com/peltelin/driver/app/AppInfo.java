package com.peltelin.driver.app;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.R;

/**
 * The app's own name, from its resources, and its version, through {@link AppInfoService}.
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
        String version = AppInfoService.getInstance().getAppVersion();
        return version == null ? "" : version;
    }

    public int getVersionCode() {
        return (int) AppInfoService.getInstance().getVersionCode();
    }

    public String getAppId() {
        return AppBuildConfig.getAppId();
    }
}
