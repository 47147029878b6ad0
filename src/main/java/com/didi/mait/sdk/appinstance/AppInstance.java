/*
 * Manages one bundle app identified by appId: it reads any cached bundle config from a directory
 * chosen by env, runs a local install and, unless installMode is 1, a remote install after it, and
 * keeps the result in curConfig as the config used for loading. Load requests that arrive before
 * the install state allows them are queued in loadTasks and dispatched when the local or remote
 * step finishes. Install requests are run one after another through pendingTasks under LOCK.
 * Module lookups, lazy module installs and state queries use a config the caller passes, or wait
 * through waitForInstall and then use curConfig. Tracker calls report init, download, load and
 * module events along the way.
 */
package com.didi.mait.sdk.appinstance;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didi.mait.sdk.Mait;
import com.didi.mait.sdk.appinstance.crash.CrashStatus;
import com.didi.mait.sdk.appinstance.crash.CrashDetector;
import com.didi.mait.sdk.appinstance.upgrade.UpgradeProcessor;
import com.didi.mait.sdk.bean.AppInfo;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleResult;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.common.ValueCallback;
import com.didi.mait.sdk.install.BundleConfigHelper;
import com.didi.mait.sdk.installer.InstallCallback;
import com.didi.mait.sdk.installer.ModuleInstallTask;
import com.didi.mait.sdk.install.LocalInstaller;
import com.didi.mait.sdk.install.RemoteInstaller;
import com.didi.mait.sdk.install.InstallListener;
import com.didi.mait.sdk.install.ModuleInstallManager;
import com.didi.mait.sdk.loader.BundleLoader;
import com.didi.mait.sdk.loader.LoadCallback;
import com.didi.mait.sdk.track.EventDispatcher;
import com.didi.mait.sdk.track.MaitTracker;
import com.didi.mait.sdk.track.OmegaTracker;
import com.didi.mait.sdk.utils.AssetUtil;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppInstance implements AppContext {

    private static final String TAG = "AppInstance";

    /**
     * Static, so every AppInstance in the process shares this one monitor for pendingTasks,
     * install-state checks and remote-result handling.
     */
    private static final Object LOCK = new Object();

    // 宿主传进来的参数
    private Context context;
    private String appId;
    /**
     * These defaults stay in effect when no ExtConfig is given; env also picks the bundle
     * directory in the constructor.
     */
    private int env = 1;
    private int installMode = 0;
    private int hostType = 1;
    private boolean mandatory;
    private String appVersion;
    private String bundleDir;
    private String assetsDir;
    private InstallCallback installCallback;
    /**
     * Replaced by a CrashDetector in applyConfig when neither the ExtConfig nor an earlier call
     * supplied one.
     */
    private CrashStatus crashChecker;
    private UpgradeProcessor preloadListener;

    // 是否初始化过配置文件
    private boolean configWritten;
    // 是否 crash 过
    private boolean lastAppCrash;

    /**
     * Read once from disk in the constructor and only exposed through getCacheConfig; loads use
     * curConfig instead.
     */
    private volatile BundleConfig cacheConfig;
    /**
     * Set only through updateCurBundleConfig, which also rebuilds cachedAppInfo so the two stay in
     * step.
     */
    private volatile BundleConfig curConfig;
    private volatile BundleConfig tempConfig;
    private volatile AppInfo cachedAppInfo;

    /**
     * The same values serve installState and loadState; loadState only ever takes STATE_IDLE or
     * STATE_LOADING.
     */
    public @interface InstallState {
        int STATE_IDLE = 1; // 下载前状态
        int STATE_INSTALLING = 2; // 下载中，包含默认安装与远端安装
        int STATE_LOCAL_DONE = 3; // 默认安装完成
        int STATE_REMOTE_INSTALLING = 4; // 远端安装安装中
        int STATE_REMOTE_DONE = 5; // 远端安装完成
        int STATE_LOADING = 6; // 加载中
    }

    /**
     * Read by canRunTask to decide whether queued installs and loads may run now.
     */
    private volatile int installState = InstallState.STATE_IDLE;
    private volatile int loadState = InstallState.STATE_IDLE;

    /**
     * Install requests waiting their turn, taken first-in first-out by runNextPendingTask.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * applyConfig runs before bundleDir is computed because it sets env, which
     * getVersionedBundleDir needs; it also runs the crash check and reports init.
     */
    public AppInstance(Context context, String appId, String assetsDir, String appVersion,
                       Mait.ExtConfig extConfig) {
        this.context = context;
        this.appId = appId;
        applyConfig(appVersion, extConfig);
        this.bundleDir = BundleUtil.getVersionedBundleDir(context, appId, env);
        this.assetsDir = AssetUtil.stripLeadingSlash(assetsDir);
        this.cacheConfig = BundleUtil.readBundleConfig(bundleDir);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getBundleDir() {
        return bundleDir;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getAssetsDir() {
        return assetsDir;
    }

    @Override
    public BundleConfig getCacheConfig() {
        return cacheConfig;
    }

    @Override
    public BundleConfig getBundleConfig() {
        return curConfig;
    }

    @Override
    public boolean isInitialized() {
        return lastAppCrash;
    }

    @Override
    public int getInstallMode() {
        return env;
    }

    @Override
    public int getHostType() {
        return hostType;
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * Queues the install and tries to start it at once. It starts only when canRunTask allows;
     * otherwise it waits until the running install's readyCallback calls runNextPendingTask.
     * Example: installMode 0 while STATE_REMOTE_INSTALLING, the task waits until
     * onRemoteInstalled.
     */
    public void enqueueInstall(String appVersion,
                                            com.didi.mait.sdk.Mait.ExtConfig extConfig) {
        synchronized (LOCK) {
            pendingTasks.add(() -> doInstall(appVersion, extConfig));
            runNextPendingTask();
        }
    }

    private void doInstall(String appVersion,
                           com.didi.mait.sdk.Mait.ExtConfig extConfig) {
        // The ready callback chains to the next queued install, so installs never overlap.
        install(appVersion, extConfig, tempConfig -> onInstallConfigReady(tempConfig));
    }

    private void onInstallConfigReady(BundleConfig tempConfig) {
        runNextPendingTask();
    }

    /**
     * The removed task runs on the caller's thread; install sets STATE_INSTALLING at once, so
     * later tasks stay queued until that install reports ready.
     */
    private void runNextPendingTask() {
        if (!canRunTask()) {
            return;
        }
        if (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }

    /**
     * Allows work only when idle or when the last step for the mode has finished: STATE_LOCAL_DONE
     * for installMode 1, STATE_REMOTE_DONE for any other mode.
     */
    private boolean canRunTask() {
        synchronized (LOCK) {
            if (installMode == 1) {
                return installState == InstallState.STATE_LOCAL_DONE
                        || installState == InstallState.STATE_IDLE;
            } else {
                return installState == InstallState.STATE_REMOTE_DONE
                        || installState == InstallState.STATE_IDLE;
            }
        }
    }

    /**
     * Called from both the constructor and install, so each install can swap listeners and
     * callbacks. The crash flag is recomputed on every call. The fallback CrashDetector casts the
     * application context to Application.
     */
    private void applyConfig(String appVersion,
                             com.didi.mait.sdk.Mait.ExtConfig extConfig) {
        this.appVersion = appVersion;
        if (extConfig != null) {
            this.env = extConfig.getEnv();
            this.installMode = extConfig.getInstallMode();
            this.hostType = extConfig.getHostType();
            this.mandatory = extConfig.isMandatory();
            this.installCallback = extConfig.getInstallCallback();
            this.crashChecker = extConfig.getCrashChecker();
            this.preloadListener = extConfig.getPreloadListener();
            // Registers the event listener again on every call that passes an ExtConfig.
            EventDispatcher.register(appId, extConfig.getEventListener());
        }
        if (crashChecker == null) {
            crashChecker = new CrashDetector(
                    (Application) context.getApplicationContext());
        }
        lastAppCrash = crashChecker.isLastCrashed();

        MaitTracker.reportInit(appId, appVersion, env, hostType);
        OmegaTracker.trackInit(appId, appVersion, lastAppCrash);
    }

    public void install(String appVersion, com.didi.mait.sdk.Mait.ExtConfig extConfig,
                        ValueCallback<BundleConfig> readyCallback) {
        LogUtil.d(TAG, "install, appId = " + appId + ", appVersion = " + appVersion
                + ", env = " + env + ", assetsDir = " + assetsDir + ", installMode = " + installMode);

        applyConfig(appVersion, extConfig);

        // Set before starting the local installer so canRunTask stays false and new installs and
        // loads queue until the callbacks move the state on.
        installState = InstallState.STATE_INSTALLING;
        LocalInstaller.start(this, (localResult, localBundleConfig) -> {
            onLocalInstalled(readyCallback, localResult, localBundleConfig);
        });
    }

    /**
     * Handles the local result in a fixed order: keep an existing curConfig, or adopt the local
     * one if none is set; notify the host; run queued loads if allowed; persist the config once;
     * then either finish (installMode 1) or start the remote step.
     */
    private void onLocalInstalled(ValueCallback<BundleConfig> readyCallback,
                                  int localResult, BundleConfig localBundleConfig) {
        LogUtil.d(TAG, "LocalInstaller, result: " + localResult + ", " + localBundleConfig);
        installState = InstallState.STATE_LOCAL_DONE;
        // A config already set, for example by an earlier install or by preload, is kept, so a
        // later local install does not overwrite it.
        if (curConfig == null) {
            updateCurBundleConfig(localBundleConfig);
        }
        if (installCallback != null) {
            installCallback.onLocalResult(localResult, localBundleConfig);
        }
        // After a crash in the previous run, queued loads are held until the remote result clears
        // lastAppCrash.
        if (!lastAppCrash && curConfig != null) {
            dispatchLoadTasks();
        }
        // configWritten turns true only after a write succeeds, so a failed write is tried again
        // on the next local install.
        if (!configWritten) {
            try {
                BundleUtil.writeBundleConfig(bundleDir, curConfig);
                configWritten = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // installMode 1 ends here, and readyCallback receives curConfig, which may be null if
        // neither the earlier config nor the local result existed.
        if (installMode == 1) {
            if (readyCallback != null) {
                readyCallback.onResult(curConfig);
            }
            return;
        }

        // 远端安装
        installState = InstallState.STATE_REMOTE_INSTALLING;
        // State moved to STATE_REMOTE_INSTALLING just before, so canRunTask stays false for modes
        // other than 1 until this callback finishes.
        RemoteInstaller.startInstall(this, (remoteResult, remoteBundleConfig) -> {
            onRemoteInstalled(readyCallback, remoteResult, remoteBundleConfig);
        });
    }

    /**
     * When no load has started, a successful remote config (result 0 and not null) replaces
     * curConfig before the queued loads run. When a load is already running on the old config,
     * curConfig is kept and only a forced upgrade goes to preloadListener.
     */
    private void onRemoteInstalled(ValueCallback<BundleConfig> readyCallback,
                                   int remoteResult, BundleConfig remoteBundleConfig) {
        LogUtil.d(TAG, "RemoteInstaller, result: " + remoteResult
                + ", " + remoteBundleConfig);
        synchronized (LOCK) {
            LogUtil.d(TAG, "RemoteInstaller, loadState: " + loadState);
            if (loadState != InstallState.STATE_LOADING) {
                // 远端配置安装成功直接使用
                if (remoteResult == 0 && remoteBundleConfig != null) {
                    updateCurBundleConfig(remoteBundleConfig);
                }
                dispatchLoadTasks();
            } else if (remoteBundleConfig != null) {
                if (remoteBundleConfig.isForceUpgrade() && preloadListener != null) {
                    preloadListener.handleForceUpgrade(appId, env);
                }
            }
            if (installCallback != null) {
                installCallback.onRemoteResult(remoteResult,
                        remoteBundleConfig != null ? remoteBundleConfig : curConfig);
            }
            installState = InstallState.STATE_REMOTE_DONE;
            // Clearing the crash flag lets later loads take the fast path in loadOrQueue.
            lastAppCrash = false;
            if (readyCallback != null) {
                // Receives the remote config itself, which can be null even when curConfig is set.
                readyCallback.onResult(remoteBundleConfig);
            }
        }
    }

    /**
     * Reports a download on every call, including when the config came from the local install or
     * from preload.
     */
    private void updateCurBundleConfig(BundleConfig bundleConfig) {
        this.curConfig = bundleConfig;
        cachedAppInfo = buildAppInfo(this.curConfig);
        LogUtil.d(TAG, "updateCurBundleConfig, curConfig: " + curConfig);
        MaitTracker.reportRemoteDownload(appId, appVersion, curConfig, env, hostType);
    }

    /**
     * Wraps the caller's listener to add reporting, with load time measured from this call.
     * Example: started at 1000 ms and succeeded at 1250 ms, 250 ms is tracked.
     */
    public void load(final String url, boolean isSubModule, final LoadCallback listener) {
        LogUtil.d(TAG, "load, appId = " + appId + ", url = " + url + ", ignoreContent = " + isSubModule);
        // 加载耗时统计
        final long startLoadTime = System.currentTimeMillis();
        loadOrQueue(url, isSubModule, new LoadCallback() {
            @Override
            public void onChecked(boolean queueCheck) {
                if (listener != null) {
                    listener.onChecked(queueCheck);
                }
            }

            @Override
            public void onSuccess(BundleResult result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
                // curConfig is read when the load succeeds, not when it started.
                BundleConfig.Module module = BundleUtil.getModuleFromUri(curConfig, url);
                // 加载信息上报
                MaitTracker.reportLoad(appId, appVersion, curConfig, url, module, env, hostType);
                OmegaTracker.trackLoad(appId, url, lastAppCrash, true, System.currentTimeMillis() - startLoadTime);
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e(TAG, "load, onLoadFailed", e);
                if (listener != null) {
                    listener.onError(e);
                }
                MaitTracker.reportLoad(appId, appVersion, curConfig, url, null, env, hostType);
                OmegaTracker.trackLoad(appId, url, lastAppCrash, false, System.currentTimeMillis() - startLoadTime);
            }
        });
    }

    /**
     * Loads at once when canRunTask allows, or when a config exists, installMode is not 2 and the
     * previous run did not crash. Example: installMode 0 with a local config and no crash loads
     * now, before the remote step ends; installMode 2 waits for STATE_REMOTE_DONE.
     */
    private void loadOrQueue(String url, boolean isSubModule, LoadCallback listener) {
        synchronized (LOCK) {
            LogUtil.d(TAG, "load, installState = " + installState +
                    ", isLastAppCrash = " + lastAppCrash + ", installMode = " + installMode);
            if (canRunTask()
                    || (curConfig != null && installMode != 2 &&
                    !lastAppCrash)) {
                doLoad(url, isSubModule, listener);
            } else {
                queueLoad(url, isSubModule, listener);
            }
        }
    }

    /**
     * STATE_LOADING makes onRemoteInstalled keep the current config instead of swapping it under a
     * running load.
     */
    private void doLoad(final String url, boolean isSubModule, LoadCallback listener) {
        LogUtil.d(TAG, "doLoad, " + url);
        loadState = InstallState.STATE_LOADING;
        if (listener != null) {
            listener.onChecked(false);
        }
        BundleLoader.load(context, appId, url, curConfig, isSubModule, env, listener);
    }

    /**
     * Synchronized on this instance, not on LOCK; loadTasks is guarded by this monitor together
     * with dispatchLoadTasks. onChecked(true) tells the caller the load was queued.
     */
    private synchronized void queueLoad(String url, boolean isSubModule, LoadCallback listener) {
        LogUtil.d(TAG, "addLoadTask " + url);
        loadState = InstallState.STATE_IDLE;
        if (listener != null) {
            listener.onChecked(true);
        }
        loadTasks.add(new LoadTask(url, isSubModule, listener));
    }

    /**
     * Pending loads, filled by queueLoad and drained by dispatchLoadTasks.
     */
    private List<LoadTask> loadTasks = new ArrayList<>();

    /**
     * Every queued load uses curConfig as it is at dispatch time, then the list is cleared so no
     * load runs twice.
     */
    private synchronized void dispatchLoadTasks() {
        if (!loadTasks.isEmpty()) {
            loadState = InstallState.STATE_LOADING;
            for (LoadTask loadTask : loadTasks) {
                LogUtil.d(TAG, "dispatchLoadTasks, " + loadTask.url);
                BundleLoader.load(context, appId, loadTask.url, curConfig,
                        loadTask.isSubModule, env, loadTask.listener);
            }
            loadTasks.clear();
        }
    }

    /**
     * Does nothing when readyCallback is null. After the install wait it reloads the config from
     * disk and makes it curConfig, even when that read yields null.
     */
    public void preload(ValueCallback<BundleConfig> readyCallback) {
        if (readyCallback == null) {
            return;
        }
        waitForInstall(v -> {
            BundleConfig bundleConfig = BundleUtil.readBundleConfig(bundleDir);
            updateCurBundleConfig(bundleConfig);
            readyCallback.onResult(bundleConfig);
        });
    }

    private static class LoadTask {
        private String url;
        private boolean isSubModule;
        private LoadCallback listener;

        public LoadTask(String url, boolean isSubModule, LoadCallback listener) {
            this.url = url;
            this.isSubModule = isSubModule;
            this.listener = listener;
        }
    }

    /**
     * Returns null for a null config. moduleInfos stays unset when the config has no modules.
     * Example: a config with two modules gives two ModuleInfo entries, both rooted at bundleDir.
     */
    private AppInfo buildAppInfo(BundleConfig bundleConfig) {
        if (bundleConfig == null) {
            return null;
        }
        AppInfo appInfo = new AppInfo(appId, bundleDir, bundleConfig.version);
        if (bundleConfig.modules != null && !bundleConfig.modules.isEmpty()) {
            appInfo.moduleInfos = new ArrayList<>();
            for (BundleConfig.Module module : bundleConfig.modules) {
                appInfo.moduleInfos.add(new ModuleInfo(bundleDir, module));
            }
        }
        return appInfo;
    }

    /**
     * A config the caller passes gets a fresh AppInfo that is not cached. With null it returns
     * cachedAppInfo, building it from curConfig on demand; if curConfig is null too, the result
     * stays null and is built again on the next call.
     */
    public AppInfo getAppInfo(BundleConfig bundleConfig) {
        LogUtil.d(TAG, "getAppInfo, appId = " + appId + ", config = " + bundleConfig);
        if (bundleConfig != null) {
            return buildAppInfo(bundleConfig);
        } else {
            BundleConfig curConfig = this.curConfig;
            if (cachedAppInfo == null) {
                cachedAppInfo = buildAppInfo(curConfig);
            }
            return cachedAppInfo;
        }
    }

    /**
     * Returns the first module whose non-empty name equals moduleName, or null if none matches or
     * no config is available.
     */
    public ModuleInfo getModuleInfo(String moduleName, BundleConfig bundleConfig) {
        LogUtil.d(TAG, "getModuleInfo, appId = " + appId + ", moduleName = " + moduleName);
        AppInfo appInfo = getAppInfo(bundleConfig);
        if (appInfo != null && appInfo.moduleInfos != null) {
            for (ModuleInfo moduleInfo : appInfo.moduleInfos) {
                if (!TextUtils.isEmpty(moduleInfo.moduleName)
                        && moduleInfo.moduleName.equals(moduleName)) {
                    return moduleInfo;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing when readyCallback is null. In the waiting branch bundleConfig is null, so the
     * result comes from curConfig once the install allows loading.
     */
    public void asyncAppInfo(BundleConfig bundleConfig, ValueCallback<AppInfo> readyCallback) {
        LogUtil.d(TAG, "asyncAppInfo, appId = " + appId);
        if (readyCallback == null) {
            return;
        }
        if (bundleConfig != null) {
            readyCallback.onResult(getAppInfo(bundleConfig));
        } else {
            waitForInstall(v -> readyCallback.onResult(getAppInfo(bundleConfig)));
        }
    }

    /**
     * Same flow as asyncAppInfo: a given config answers at once, otherwise the lookup waits for
     * the install and uses curConfig.
     */
    public void asyncModuleInfo(String moduleName, BundleConfig bundleConfig,
                                ValueCallback<ModuleInfo> readyCallback) {
        LogUtil.d(TAG, "asyncModuleInfo, appId = " + appId + ", moduleName = " + moduleName);
        if (readyCallback == null) {
            return;
        }
        if (bundleConfig != null) {
            readyCallback.onResult(getModuleInfo(moduleName, bundleConfig));
        } else {
            waitForInstall(v -> readyCallback.onResult(getModuleInfo(moduleName, bundleConfig)));
        }
    }

    /**
     * Sends an empty-url sub-module load through loadOrQueue, so it runs at once or waits in
     * loadTasks like a real load. The callback runs only when that load reports onError; onSuccess
     * and onChecked do nothing.
     */
    private void waitForInstall(ValueCallback<Void> callback) {
        LogUtil.d(TAG, "** waitingInstall start");
        loadOrQueue("", true, new LoadCallback() {
            @Override
            public void onChecked(boolean queueCheck) {

            }

            @Override
            public void onSuccess(BundleResult result) {
            }

            @Override
            public void onError(Exception e) {
                LogUtil.d(TAG, "** waitingInstall finished");
                callback.onResult(null);
            }
        });
    }

    /**
     * Static: builds a temporary AppInstance with only env set, which still runs the crash check,
     * init reporting and the cached-config read, and then loads the url with whatever config the
     * preview install returns.
     */
    public static void preview(final Context context, final String appId, final String url,
                               final int env, boolean isSubModule, final LoadCallback listener) {
        LogUtil.d(TAG, "preview, appId = " + appId + ", url = "
                + url + ", ignoreContent = " + isSubModule);
        RemoteInstaller.startPreview(new AppInstance(
                context, appId, null, null,
                new com.didi.mait.sdk.Mait.ExtConfig.Builder().setEnv(env).build()
        ), (installResult, installedConfig) -> {
            BundleLoader.load(context, appId, url, installedConfig, isSubModule,
                    3, listener);
        });
    }

    /**
     * Static and needs no instance; the loaded config goes to the callback whatever localResult
     * is.
     */
    public static void peek(String appId, String appVersion, int env, int hostType,
                            ValueCallback<BundleConfig> readyCallback) {
        LogUtil.d(TAG, "peek, appId = " + appId + ", appVersion = "
                + appVersion + ", env = " + env + ", hostType = " + hostType);
        BundleConfigHelper.loadBundleConfig(appId, appVersion, env, hostType,
                (localResult, localBundleConfig) -> {
                    if (readyCallback != null) {
                        readyCallback.onResult(localBundleConfig);
                    }
                });
    }

    /**
     * Does nothing when listener is null. Without a config it waits for the install and uses
     * curConfig as it is at that moment.
     */
    public void moduleInstall(String moduleName, BundleConfig bundleConfig,
                              InstallListener listener) {
        LogUtil.d(TAG, "moduleInstall, moduleName = " + moduleName + ", config = " + bundleConfig);
        if (listener == null) {
            return;
        }
        if (bundleConfig != null) {
            installModule(moduleName, bundleConfig, listener);
        } else {
            waitForInstall(v -> installModule(moduleName, curConfig, listener));
        }
    }

    /**
     * Wraps the listener so that success is reported with code 0 and the resolved module, and
     * errors are reported with the error code and no module. The version is empty when no config
     * is given.
     */
    private void installModule(String moduleName, BundleConfig bundleConfig,
                               InstallListener listener) {
        BundleConfig.Module module = BundleUtil.getModule(bundleConfig, moduleName);
        String assetsModuleDir = BundleUtil.getSubModuleDir(context, appId,
                "lazy");
        ModuleInstallTask.ReportContext request = new ModuleInstallTask.ReportContext(appId, appVersion,
                bundleConfig != null ? bundleConfig.version : "", env);
        ModuleInstallManager.getInstance().startInstall(module, bundleDir, assetsModuleDir,
                request, hostType, bundleConfig, new InstallListener() {
                    @Override
                    public void onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void onProgress(float p) {
                        listener.onProgress(p);
                    }

                    @Override
                    public void onModuleInfo(ModuleInfo moduleInfo) {
                        MaitTracker.reportModuleInstall(appId, appVersion, bundleConfig, module,
                                0, env, hostType);
                        listener.onModuleInfo(moduleInfo);
                    }

                    @Override
                    public void onError(int errorCode) {
                        MaitTracker.reportModuleInstall(appId, appVersion, bundleConfig, (BundleConfig.Module) null,
                                errorCode, env, hostType);
                        listener.onError(errorCode);
                    }
                });
    }

    public void moduleCancelInstall(String moduleName, BundleConfig bundleConfig) {
        LogUtil.d(TAG, "moduleCancelInstall, moduleName = " + moduleName
                + ", config = " + bundleConfig);
        // Falls back to curConfig at once and does not wait for the install, so the module may
        // resolve against no config.
        BundleConfig config = bundleConfig != null ? bundleConfig : curConfig;
        BundleConfig.Module module = BundleUtil.getModule(config, moduleName);
        ModuleInstallManager.getInstance().cancel(module);
        MaitTracker.reportModuleCancelInstall(appId, appVersion, config, module, env, hostType);
    }

    // 懒加载依赖安装状态
    public void getModuleInstallState(String moduleName, BundleConfig bundleConfig,
                                      ValueCallback<Integer> readyCallback) {
        LogUtil.d(TAG, "getModuleInstallState, moduleName = " + moduleName
                + ", config = " + bundleConfig);
        // Does nothing when readyCallback is null; otherwise it waits for the install only when no
        // config is given, like moduleInstall.
        if (readyCallback == null) {
            return;
        }
        if (bundleConfig != null) {
            queryModuleInstallState(moduleName, bundleConfig, readyCallback);
        } else {
            waitForInstall(v -> queryModuleInstallState(moduleName, curConfig, readyCallback));
        }
    }

    /**
     * Resolves the module from the given config and lets the install manager report its state
     * against bundleDir.
     */
    private void queryModuleInstallState(String moduleName, BundleConfig bundleConfig,
                                         ValueCallback<Integer> readyCallback) {
        BundleConfig.Module module = BundleUtil.getModule(bundleConfig, moduleName);
        ModuleInstallManager.getInstance().getInstallState(module, bundleDir, readyCallback);
    }
}
