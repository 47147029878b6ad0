/*
 * Installs an app's bundle from the APK assets into its bundle directory when the assets hold a
 * config for the same appId with a newer version than the installed one. start reads the installed
 * config on the caller's thread, then queues installFromAssets on a shared single-thread executor.
 * installFromAssets copies the assets into a staging directory, hands it to Installer.install,
 * reports the outcome and always ends in onInstallFinished, which notifies the trackers and the
 * callback with an error code and the config to use.
 */
package com.didi.mait.sdk.install;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.didi.mait.sdk.appinstance.AppContext;
import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.common.ResultCallback;
import com.didi.mait.sdk.utils.AssetUtil;
import com.didi.mait.sdk.utils.BundleUtil;
import com.didi.mait.sdk.utils.LogUtil;
import com.didi.mait.sdk.runtime.TaskRunner;
import com.didi.mait.sdk.report.ReportHelper;
import com.didi.mait.sdk.track.MaitTracker;
import com.didi.mait.sdk.track.OmegaTracker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalInstaller extends Installer {
    private static final String LOCAL_TAG = "LocalInstaller";
    /**
     * A single-thread executor runs queued installs one at a time in submission order, so two
     * queued installs never write the staging directory at once.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public synchronized static void start(AppContext request, final ResultCallback<BundleConfig> callback) {
        final long start = System.currentTimeMillis();

        final Context context = request.getContext();
        final String appId = request.getAppId();
        final String bundlePath = request.getBundleDir();
        final String assetsPath = request.getAssetsDir();
        // Read before queuing so the config installed at call time is what gets compared and
        // returned; a null result makes installFromAssets treat the assets bundle as new.
        final BundleConfig localConfig = BundleUtil.readBundleConfig(bundlePath);

        LogUtil.d(LOCAL_TAG, "start, localConfig = " + localConfig);

        TaskRunner.execute(executor, new Runnable() {
            @Override
            public void run() {
                installFromAssets(context, assetsPath, appId, request, start, localConfig, callback, bundlePath);
            }
        });
    }

    private static void installFromAssets(Context context, String assetsPath, String appId, AppContext request,
                                   long start, BundleConfig localConfig, final ResultCallback callback, String bundlePath) {
        BundleConfig assetsConfig = BundleUtil.readAssetBundleConfig(context, assetsPath);
        LogUtil.d(LOCAL_TAG, "start, assetsConfig = " + assetsConfig);

        int errorCode = 0;
        // Error -100 covers a missing or unreadable assets config, a null appId, or an assets
        // bundle built for another app; the installed config is passed back unchanged.
        if (assetsConfig == null || appId == null || !appId.equals(assetsConfig.appId)) {
            LogUtil.d(LOCAL_TAG, "start, assets bundle is not exist, or appId is invalid");

            errorCode = -100;
            onInstallFinished(request, start, errorCode, localConfig, callback);
            return;
        }

        // Installs only when nothing is installed or compareVersions ranks the assets version
        // strictly above the installed one; equal or older versions take the -101 branch.
        if (localConfig == null || isNewer(assetsConfig.version, localConfig.version)) {
            LogUtil.d(LOCAL_TAG, "start, has a new version!");

            BundleConfig installed = null;
            // The "normal" sub-module directory is a staging area: assets are copied there and
            // Installer.install extracts from it and then deletes it.
            String destPath = BundleUtil.getSubModuleDir(context, appId, "normal");
            boolean ok = fetchBundleFiles(context, assetsPath, destPath);
            if (ok) {
                installed = install(destPath, bundlePath);
            }

            // Error -102 covers both a failed asset copy and a failed extraction or integrity
            // check; in either case the callback still gets the previously installed config, which
            // may be null.
            errorCode = installed != null ? 0 : -102;

            // 上报本地更新配置的结果
            ReportHelper.reportUpdateConfig(request.getAppId(), request.getAppVersion(),
                    errorCode == 0, errorCode, System.currentTimeMillis() - start);

            onInstallFinished(request, start, errorCode, installed != null ? installed : localConfig, callback);
        } else {
            LogUtil.d(LOCAL_TAG, "start, has no new version...");

            errorCode = -101;
            onInstallFinished(request, start, errorCode, localConfig, callback);
        }
    }

    private static boolean isNewer(String newVer, String oldVer) {
        return BundleUtil.compareVersions(newVer, oldVer) > 0;
    }

    public static boolean fetchBundleFiles(Context context, String assetsPath, String destPath) {
        LogUtil.d(LOCAL_TAG, "fetchBundleFiles, srcDir = " + assetsPath + ", dstDir = " + destPath);

        if (!TextUtils.isEmpty(assetsPath) && !TextUtils.isEmpty(destPath)) {
            boolean ret = copyAssets(context, assetsPath, destPath);

            LogUtil.d(LOCAL_TAG, "fetchBundleFiles, ret: " + ret);

            return ret;
        }

        return false;
    }

    private static boolean copyAssets(Context context, String path, String targetPath) {
        String[] assetsFileList = listAssets(context, path);
        // The result only says the asset listing was non-empty; the outcome of each per-file copy
        // does not change it.
        boolean ret = assetsFileList != null && assetsFileList.length > 0;
        if (ret) {
            for (String fileName : assetsFileList) {
                AssetUtil.copyAssetsToDir(context, path + "/" + fileName, targetPath);
            }
        }
        return ret;
    }

    /**
     * Returns null when AssetManager.list throws, which copyAssets handles the same as an empty
     * directory.
     */
    private static String[] listAssets(Context context, String path) {
        String[] assetsFileList = null;

        AssetManager am = context.getAssets();
        try {
            assetsFileList = am.list(path);
        } catch (Exception e) {
            LogUtil.e(LOCAL_TAG, "getAssetsFiles, Failed to get asset file list.", e);
        }

        return assetsFileList;
    }

    /**
     * Shared exit for every branch, with errorCode 0 on success or -100, -101 or -102 as set in
     * installFromAssets.
     */
    private static void onInstallFinished(AppContext request, long start, int errorCode,
                                          BundleConfig newConfig, final ResultCallback<BundleConfig> callback) {
        String appId = request.getAppId();
        String appVersion = request.getAppVersion();
        String assetsDir = request.getAssetsDir();
        final BundleConfig bundleConfig = request.getBundleConfig();
        boolean initialized = request.isInitialized();
        MaitTracker.reportLocalInstall(appId, appVersion, bundleConfig, newConfig,
                errorCode, request.getHostType(), request.getInstallMode());

        OmegaTracker.trackLocalInstall(appId, assetsDir,
                initialized, bundleConfig, newConfig, errorCode, System.currentTimeMillis() - start);

        // The mandatory flag is cleared after both reports, so the trackers see the original value
        // while the callback receives the same config object with isMandatory set to 0.
        if (newConfig != null && newConfig.isMandatory == 1) {
            newConfig.isMandatory = 0;
        }

        if (callback != null) {
            callback.onResult(errorCode, newConfig);
        }
    }

}
