/*
 * Keeps one ModuleInstallTask per module id and answers whether a module is idle, installing or
 * installed. startInstall checks its arguments, starts a new task and records it in a concurrent
 * map; cancel takes the task out of the map and cancels it; getInstallState asks the map first and
 * the files on disk second. Within this class, entries leave the map only through cancel.
 */
package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.common.ValueCallback;
import com.didi.mait.sdk.installer.ModuleInstallTask;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleInstallManager {

    public static final String TAG = "ModuleInstallManager";

    private volatile static ModuleInstallManager instance;
    /**
     * Keyed by module id; a second startInstall for the same id replaces the entry without
     * cancelling the earlier task.
     */
    private Map<Long, ModuleInstallTask> installTasks = new ConcurrentHashMap<>();

    private ModuleInstallManager() {}

    /**
     * Lazy singleton with double-checked locking; the volatile field keeps other threads from
     * seeing a partly constructed instance.
     */
    public static ModuleInstallManager getInstance() {
        if (instance == null) {
            synchronized (ModuleInstallManager.class) {
                if (instance == null) {
                    instance = new ModuleInstallManager();
                }
            }
        }

        return instance;
    }

    /**
     * Same as startInstall with no report context.
     */
    public void install(BundleConfig.Module module, String srcPath, String dstPath, int installType, BundleConfig bundleConfig, InstallListener listener) {
        startInstall(module, srcPath, dstPath, null, installType, bundleConfig, listener);
    }

    public void startInstall(BundleConfig.Module module, String srcPath, String dstPath, ModuleInstallTask.ReportContext options, int installType, BundleConfig bundleConfig, InstallListener listener) {
        // Any missing argument ends the call with ERR_UNKNOWN; no task is created or stored.
        if (module == null || TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath) || bundleConfig == null) {
            if (listener != null) {
                listener.onError(ModuleInstallTask.ResultCode.ERR_UNKNOWN);
            }
            return;
        }

        ModuleInstallTask task = new ModuleInstallTask(module, srcPath, dstPath, options, installType, bundleConfig);
        task.addListener(listener).start();

        // The task is stored only after start() returns, so a state query made during that window
        // does not find it yet.
        installTasks.put(task.getModuleId(), task);
    }

    public void cancel(BundleConfig.Module module) {
        if (module == null) {
            return;
        }
        // Removing before cancelling means a later getInstallState for this module falls back to
        // the on-disk check.
        ModuleInstallTask task = installTasks.remove(module.id);
        if (task != null) {
            task.cancel();
        }
    }

    // 状态值：1 = IDLE, 2 = DOING, 3 = DONE
    public void getInstallState(BundleConfig.Module module, String destPath, ValueCallback<Integer> callback) {
        if (callback == null) {
            return;
        }

        int state;
        // Invalid arguments report IDLE (1) rather than an error.
        if (module == null || TextUtils.isEmpty(destPath)) {
            LogUtil.d(TAG, "getInstallState, InstallState.IDLE 0");
            state = 1;
            callback.onResult(state);
            return;
        }

        ModuleInstallTask task = installTasks.get(module.id);
        // A running task (state 2) wins over the disk check, so a module being installed reports
        // DOING even if its files already look ready.
        if (task != null && task.getState() == 2) {
            LogUtil.d(TAG, "getInstallState, InstallState.DOING");
            state = 2;
            callback.onResult(state);
            return;
        }

        // DONE requires isModuleReady for this module's name and version under destPath; anything
        // else, including a finished task whose files are not ready, reports IDLE.
        boolean isModuleInstalled = BundleUtil.isModuleReady(destPath, module.moduleName, module.version);
        if (isModuleInstalled) {
            LogUtil.d(TAG, "getInstallState, InstallState.DONE");
            state = 3;
            callback.onResult(state);
            return;
        }

        LogUtil.d(TAG, "getInstallState, InstallState.IDLE");
        state = 1;
        callback.onResult(state);
    }
}
