package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * An {@link AppLifecycleListener} that does nothing; subclasses override the steps they need.
 */
public abstract class AbstractApplicationLifecycleListener implements AppLifecycleListener {

    @Override
    public void onAttachBaseContext(ProcessInfo processInfo, Context base) {
    }

    @Override
    public void onCreate(ProcessInfo processInfo) {
    }

    @Override
    public void onConfigurationChanged(ProcessInfo processInfo, Configuration newConfig) {
    }

    @Override
    public void onLowMemory(ProcessInfo processInfo) {
    }

    @Override
    public void onTrimMemory(ProcessInfo processInfo, int level) {
    }

    @Override
    public void onTerminate(ProcessInfo processInfo) {
    }

    @Override
    public void onProcessExit(ProcessInfo processInfo) {
    }
}
