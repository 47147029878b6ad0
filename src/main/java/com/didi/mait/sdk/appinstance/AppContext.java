package com.didi.mait.sdk.appinstance;

import android.content.Context;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * What an installer reads of the app instance it installs for: where its bundle goes, where its
 * assets bundle is, its versions and install settings.
 */
public interface AppContext {
    Context getContext();

    String getAppId();

    String getBundleDir();

    String getAppVersion();

    String getAssetsDir();

    BundleConfig getCacheConfig();

    BundleConfig getBundleConfig();

    boolean isInitialized();

    int getInstallMode();

    int getHostType();

    boolean isMandatory();
}
