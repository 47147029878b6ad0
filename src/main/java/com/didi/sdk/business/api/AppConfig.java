package com.didi.sdk.business.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the {@link AppConfigProvider} found through the service loader, with the package,
 * version and debug state read from the installed app.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private final AppConfigProvider delegate;

    private AppConfig() {
        delegate = ServiceLoaders.load(AppConfigProvider.class).get();
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return delegate != null ? delegate.getAppKey() : AppInfoService.getInstance().getAppKey();
    }

    public String getVersionName() {
        return delegate != null ? delegate.getVersionName() : AppInfoService.getInstance().getAppVersion();
    }

    public String getBizType() {
        return delegate != null ? delegate.getBizType() : null;
    }

    /** Whether the app's optional features, feedback among them, are on. */
    public boolean isFeedbackEnabled() {
        return delegate != null && delegate.isFeatureEnabled();
    }

    /** The app's id at WeChat; null without a provider. */
    public String getWxAppId() {
        return delegate != null ? delegate.getWxKey() : null;
    }

    public String getVersionCode() {
        return String.valueOf(AppInfoService.getInstance().getVersionCode());
    }

    public String getPackageName() {
        return AppInfoService.getInstance().getPackageName();
    }

    public boolean isDebugMode() {
        return AppInfoService.getInstance().isDebug();
    }

    public boolean isDebugEnabled() {
        return isDebugMode();
    }
}
