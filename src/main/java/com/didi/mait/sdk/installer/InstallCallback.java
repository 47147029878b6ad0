package com.didi.mait.sdk.installer;

import com.didi.mait.sdk.bean.BundleConfig;

/**
 * Tells the host how an app instance's install went: the local (assets) step, then the remote
 * one, each with its result code (0 on success) and the config it ended with.
 */
public interface InstallCallback {
    void onLocalResult(int result, BundleConfig config);

    void onRemoteResult(int result, BundleConfig config);
}
