package com.peltelin.driver.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;

import com.didi.sdk.business.api.ProcessInfo;

/**
 * Carries MasterDriverApplication's lifecycle to DriverApplicationLifecycleListener, which hands it
 * on to every AppLifecycleListener the service loader finds. The application only calls it once
 * the privacy terms are agreed.
 */
public final class AppLifecycleHelper {

    private final Application application;
    private ProcessInfo processInfo;
    private DriverApplicationLifecycleListener dispatcher;

    public AppLifecycleHelper(Application application) {
        this.application = application;
        AppStarter.ConfigBridge.attach(application);
    }

    public void attach(Context base) {
        processInfo = new ProcessInfo(application);
        dispatcher = new DriverApplicationLifecycleListener();
        dispatcher.onAttachBaseContext(processInfo, base);
    }

    public void onCreate() {
        dispatcher.onCreate(processInfo);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        dispatcher.onConfigurationChanged(processInfo, newConfig);
    }

    public void onLowMemory() {
        dispatcher.onLowMemory(processInfo);
    }

    public void onTrimMemory(int level) {
        dispatcher.onTrimMemory(processInfo, level);
    }

    public void onTerminate() {
        dispatcher.onTerminate(processInfo);
        dispatcher.onProcessExit(processInfo);
    }

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
