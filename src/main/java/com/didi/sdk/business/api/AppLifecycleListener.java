package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The application's lifecycle, handed to every implementation that the service loader finds.
 */
public interface AppLifecycleListener {

    void onAttachBaseContext(ProcessInfo processInfo, Context base);

    void onCreate(ProcessInfo processInfo);

    void onConfigurationChanged(ProcessInfo processInfo, Configuration newConfig);

    void onLowMemory(ProcessInfo processInfo);

    void onTrimMemory(ProcessInfo processInfo, int level);

    void onTerminate(ProcessInfo processInfo);

    void onProcessExit(ProcessInfo processInfo);
}
