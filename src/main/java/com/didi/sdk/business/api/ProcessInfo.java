package com.didi.sdk.business.api;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * The application and the process it runs in, handed to each {@link AppLifecycleListener}.
 */
public class ProcessInfo {

    private final Application application;
    private ActivityManager.RunningAppProcessInfo runningProcessInfo;

    public ProcessInfo(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * This process's entry among the running processes, or null when the system lists none.
     */
    public ActivityManager.RunningAppProcessInfo getRunningProcessInfo() {
        if (runningProcessInfo == null) {
            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        runningProcessInfo = info;
                        break;
                    }
                }
            }
        }
        return runningProcessInfo;
    }

    public String getProcessName() {
        ActivityManager.RunningAppProcessInfo info = getRunningProcessInfo();
        return info != null ? info.processName : Application.getProcessName();
    }

    /**
     * The main process is the one named after the package.
     */
    public boolean isMainProcess() {
        String name = getProcessName();
        return name == null || name.equals(application.getPackageName());
    }
}
