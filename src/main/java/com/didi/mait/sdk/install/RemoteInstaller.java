/*
 * Fetches the remote bundle config and, when it is newer than the local one, brings in missing
 * non-lazy modules from the network or from bundled assets, installs them, reports timings and
 * calls back. startInstall and startPreview each start an asynchronous config request whose
 * callback goes to processBundleConfig or processPreviewConfig. Each of these ends either directly
 * in notifyResult or through installDownloadedModules, which installs and then calls notifyResult.
 * The listener gets 0 on success, -121 when there is no newer version, -122 when fetching or
 * downloading fails and -123 when install fails. Otherwise it gets the request's own code. One
 * start timestamp is passed along every step so each report measures time from the start of the
 * flow.
 */
package com.didi.mait.sdk.install;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 远程安装器
 */
public class RemoteInstaller extends Installer {

    private static final String TAG = "RemoteInstaller";

    /**
     * 启动远程安装流程
     */
    public static void startInstall(
        final com.didi.mait.sdk.appinstance.AppContext param,
        final com.didi.mait.sdk.common.ResultCallback<BundleConfig> listener) {
        final String appId = param.getAppId();
        final String appVersion = param.getAppVersion();
        final int env = param.getInstallMode();
        final int hostType = param.getHostType();
        // Taken before the config request so that every later cost report counts from the start of
        // the whole flow.
        final long connectCfgStartTime = System.currentTimeMillis();

        com.didi.mait.sdk.utils.LogUtil.d(
            TAG, "start, appId: " + appId + ", appVersion = " + appVersion + ", env = " + env + ", hostType = " + hostType);

        // 1、检查远端是否需要更新
        BundleConfigHelper.loadBundleConfig(
            appId, appVersion, env, hostType, (errCode, remoteConfig) -> {
                com.didi.mait.sdk.utils.LogUtil.d(
                    TAG, "requestBundleConfig, errCode: " + errCode + ", remoteConfig: " + remoteConfig);

                // 上报远端配置更新结果
                long final_connectCfgCostTime = System.currentTimeMillis() - connectCfgStartTime;
                // Success is reported only for errCode 0, and the cost here covers just the config
                // request.
                com.didi.mait.sdk.track.HummerReporter
                    .reportUpdateConfig(appId, appVersion, errCode == 0, errCode, final_connectCfgCostTime);

                // 2、版本比较，决定是否更新
                processBundleConfig(
                    param, connectCfgStartTime, errCode, remoteConfig, listener);
            });

    }

    /**
     * 启动远程预览流程
     */
    public static void startPreview(
        final com.didi.mait.sdk.appinstance.AppContext param,
        final com.didi.mait.sdk.common.ResultCallback<BundleConfig> listener) {
        final String appId = param.getAppId();
        final int hostType = param.getHostType();
        final long connectCfgStartTime = System.currentTimeMillis();

        // Unlike startInstall, the request below sends a null app version and a fixed env of 3
        // (Env.PROD) instead of the context's install mode, and makes no config-update report.
        com.didi.mait.sdk.utils.LogUtil.d(
            TAG, "preview, appId: " + appId + ", hostType = " + hostType);

        // 检查远端是否需要更新
        BundleConfigHelper.loadBundleConfig(appId, null, 3, hostType,
            (errCode, remoteConfig) -> processPreviewConfig(param, connectCfgStartTime, errCode, remoteConfig, listener));

    }

    // 判断远程版本是否有更新（默认在远程和本地都存在的情况）
    private static boolean hasNewVersion(final String remoteVersion, final String localVersion) {
        // Only a positive compare result counts as newer, so a remote version that compares equal
        // to the local one is not an update.
        return com.didi.mait.sdk.utils.BundleUtil.compareVersions(remoteVersion, localVersion) > 0;
    }

    /**
     * Picks one of four outcomes: no remote config (pass errCode through), not newer (-121), asset
     * config at the same version (install from assets), or else write the config and fetch the
     * missing non-lazy modules.
     */
    private static void processBundleConfig(
        final com.didi.mait.sdk.appinstance.AppContext param,
        final long connectCfgStartTime,
        final int errCode,
        final BundleConfig remoteConfig,
        final com.didi.mait.sdk.common.ResultCallback<BundleConfig> listener) {

        // 远端没有配置信息，直接回调错误
        if (remoteConfig == null) {
            // remoteConfig is null here, so the listener gets the request's own errCode and a null
            // config.
            notifyResult(
                param, connectCfgStartTime, errCode, remoteConfig, listener);
            return;
        }

        // A missing local config means any remote config is treated as new.
        final BundleConfig localConfig = com.didi.mait.sdk.utils.BundleUtil.readBundleConfig(param.getBundleDir());
        com.didi.mait.sdk.utils.LogUtil.d(
            TAG, "processBundleConfig, localConfig version: " + (localConfig != null ? localConfig.version : "null"));
        if (localConfig == null || hasNewVersion(remoteConfig.version, localConfig.version)) {

            com.didi.mait.sdk.utils.LogUtil.d(
                TAG, "processBundleConfig, has a new version!");

            // 远端版本更新了，需要下载
            final String downLoadConfigPath = com.didi.mait.sdk.utils.BundleUtil.getSubModuleDir(
                param.getContext(), param.getAppId(), "normal");

            // The config packaged in assets decides the source: if its version equals the remote
            // one, modules come from assets instead of the network.
            final BundleConfig downloadConfig = com.didi.mait.sdk.utils.BundleUtil.readAssetBundleConfig(param.getContext(),
                param.getAssetsDir());

            // A missing asset config, an empty asset version or a version mismatch all take the
            // network path; a null remote version also fails equals and goes this way.
            if (downloadConfig == null || TextUtils.isEmpty(downloadConfig.version)
                || !downloadConfig.version.equals(remoteConfig.version)) {
                // 1. 保存配置文件到normal目录
                com.didi.mait.sdk.utils.BundleUtil.writeBundleConfig(downLoadConfigPath, remoteConfig);

                // 2. 检查远端非懒加载模块是否都下载完毕
                final List<BundleConfig.Module> remoteModules = new ArrayList();
                final List<String> remoteKeys = new ArrayList();
                // A null module list is treated as empty, which leads to the nothing-to-download
                // branch.
                for (BundleConfig.Module remoteModule : remoteConfig.modules != null
                    ? remoteConfig.modules : new ArrayList<BundleConfig.Module>()) {
                    // Only modules with lazy_download 0 are fetched in this flow; lazy modules are
                    // skipped here.
                    if (remoteModule.lazy_download == 0) {
                        // 远程非懒加载
                        boolean localExit = com.didi.mait.sdk.utils.BundleUtil.isModuleReady(param.getBundleDir(),
                            remoteModule.moduleName, remoteModule.version);
                        // A module counts as present only when isModuleReady finds it under its
                        // remote version in the bundle dir.
                        if (!localExit) {
                            // 1. 本地没有
                            remoteModules.add(remoteModule);
                            // remoteModules and remoteKeys grow in step, so URL i in the reply
                            // later pairs with module i.
                            remoteKeys.add(remoteModule.key);
                        }
                    }
                }

                // 需要下载的非懒加载模块
                com.didi.mait.sdk.utils.LogUtil.d(TAG, "processBundleConfig, keys = " + remoteKeys);
                // Nothing to download: the config just written to the normal dir is copied as
                // config.json into the versioned bundle dir and success (0) is reported without
                // running installDownloadedModules.
                if (remoteModules.isEmpty() || remoteKeys.isEmpty()) {
                    final String targetConfigPath = com.didi.mait.sdk.utils.BundleUtil.getVersionedBundleDir(
                        param.getContext(), param.getAppId(), param.getInstallMode());
                    com.didi.mait.sdk.utils.FileUtil.copyFile(downLoadConfigPath + "/config.json", targetConfigPath + "/config.json");
                    // 非懒加载模块本地都已存在，直接回调更新成功
                    notifyResult(param, connectCfgStartTime, 0, remoteConfig, listener);
                    return;
                }

                // Final alias used by the anonymous callback, so zips land in the same normal dir
                // as the config; the URL request falls back to the host's default channel when the
                // remote config has none.
                final String fileVersion = downLoadConfigPath;
                // 3、请求非懒加载模块的url
                BundleConfigHelper.requestModulesUrls(com.didi.mait.sdk.common.ConfigConstants.getPublicUrlsUrl(param.getHostType()),
                    com.didi.mait.sdk.common.ConfigConstants.getStarRootUrl(param.getHostType()),
                    TextUtils.isEmpty(remoteConfig.channel) ? com.didi.mait.sdk.common.ConfigConstants.getDefaultChannel(param.getHostType()) : remoteConfig.channel,
                    remoteKeys, new com.didi.mait.sdk.http.HttpCallback<List<String>>() {
                        @Override
                        public void onSucceed(List<String> urls) {
                            // URLs pair with modules by position, so a null or empty reply, or any
                            // count mismatch, fails with -122; for example 3 keys but 2 URLs gives
                            // -122.
                            if (urls == null || urls.isEmpty() || urls.size() != remoteModules.size()) {
                                RemoteInstaller.notifyResult(
                                    param, connectCfgStartTime, -122, remoteConfig, listener);
                                return;
                            }

                            // 4、下载远端非懒加载模块
                            final List<com.didi.mait.sdk.installer.download.FileDownloader> modules = new ArrayList();
                            for (int i = 0; i < remoteModules.size(); i++) {
                                BundleConfig.Module remoteModule = remoteModules.get(i);
                                // Each zip is named after its module, e.g. moduleName m gives
                                // fileVersion + "/m.zip".
                                final String zipPath = fileVersion + "/" + remoteModule.moduleName + ".zip";
                                // Each downloader gets the module id, its md5 for checking and the
                                // URL at the same index.
                                com.didi.mait.sdk.installer.download.FileDownloader module = new com.didi.mait.sdk.installer.download.FileDownloader(
                                    remoteModule.id, remoteModule.md5, urls.get(i), zipPath);
                                modules.add(module);
                            }
                            final com.didi.mait.sdk.common.ResultCallback<BundleConfig> finalListener = listener;
                            // The whole batch completes with one boolean: true becomes 0 and false
                            // becomes -122.
                            com.didi.mait.sdk.installer.download.DownloadManager.getInstance().download(param.getAppId(), modules, aBoolean -> {
                                // 5、远端所有模块下载完毕，安装下载的模块
                                // Installs and reports after the download even when the listener
                                // is null.
                                installDownloadedModules(param, connectCfgStartTime, fileVersion, aBoolean ? 0 : -122, remoteConfig, finalListener);
                            });
                        }

                        @Override
                        public void onFailed(Exception e) {
                            // A failed URL request ends the flow with -122 before anything is
                            // downloaded.
                            RemoteInstaller.notifyResult(
                                param, connectCfgStartTime, -122, remoteConfig, listener);
                        }
                    });
                // Return here, or the asset-install branch below would also run while the
                // downloads are still in flight.
                return;
            }

            // 内置配置与远端版本一致，直接从内置资源安装
            boolean assetInstalled = LocalInstaller.fetchBundleFiles(param.getContext(), param.getAssetsDir(),
                downLoadConfigPath);
            // Copying from assets uses the same install path as a download; a failed copy becomes
            // -122 and is reported like a failed download.
            installDownloadedModules(param, connectCfgStartTime, downLoadConfigPath, assetInstalled ? 0 : -122,
                remoteConfig, listener);
            return;
        }

        // 远端没有更新的版本
        com.didi.mait.sdk.utils.LogUtil.d(
            TAG, "processBundleConfig, has no new version...");
        // -121 means no newer version; the remote config is still passed to the listener.
        notifyResult(param, connectCfgStartTime, -121, remoteConfig, listener);
    }

    /**
     * Preview skips version checks, lazy filtering and the URL request: every module is downloaded
     * into the preview dir, with the module key passed where the install path passes a requested
     * URL.
     */
    private static void processPreviewConfig(
        final com.didi.mait.sdk.appinstance.AppContext param,
        final long connectCfgStartTime,
        final int errCode,
        final BundleConfig remoteConfig,
        final com.didi.mait.sdk.common.ResultCallback<BundleConfig> listener) {
        // With no config or no modules, the request's errCode is passed on unchanged.
        if (remoteConfig == null || remoteConfig.modules == null || remoteConfig.modules.isEmpty()) {
            // 预览模式下远端没有模块，直接回调
            notifyResult(param, connectCfgStartTime, errCode, remoteConfig, listener);
            return;
        }

        final String fileVersion = com.didi.mait.sdk.utils.BundleUtil.getSubModuleDir(param.getContext(), param.getAppId(),
            "preview");

        final List<com.didi.mait.sdk.installer.download.FileDownloader> modules = new ArrayList();
        for (int i = 0; i < remoteConfig.modules.size(); i++) {
            BundleConfig.Module remoteModule = remoteConfig.modules.get(i);// 远端需要主动下载的模块
            final String zipPath = fileVersion + "/" + remoteModule.moduleName + ".zip";
            modules.add(new com.didi.mait.sdk.installer.download.FileDownloader(remoteModule.id, remoteModule.md5, remoteModule.key, zipPath));
        }
        final com.didi.mait.sdk.common.ResultCallback<BundleConfig> finalListener = listener;
        // Unlike the install path, a null listener here means nothing is installed or reported
        // after the download.
        com.didi.mait.sdk.installer.download.DownloadManager.getInstance().download(param.getAppId(), modules, aBoolean -> {
            // 所有模块下载完毕，安装预览的模块
            if (finalListener != null) {
                installDownloadedModules(param, connectCfgStartTime, fileVersion, aBoolean ? 0 : -122, remoteConfig, finalListener);
            }
        });
    }

    /**
     * Reports the download result, then on errCode 0 installs from fileVersion into the versioned
     * bundle dir; the installed config replaces remoteConfig in the final callback.
     */
    private static void installDownloadedModules(
        final com.didi.mait.sdk.appinstance.AppContext param,
        final long connectCfgStartTime,
        final String fileVersion,
        int errCode,
        final BundleConfig remoteConfig,
        final com.didi.mait.sdk.common.ResultCallback<BundleConfig> listener) {

        // Starts as the remote config so failures still hand it to notifyResult; on success it is
        // replaced by what install returns.
        BundleConfig bundleConfig = remoteConfig;
        // 上报远端下载结果
        com.didi.mait.sdk.track.MaitTracker.reportRemoteDownload(param.getAppId(),
            param.getAppVersion(), errCode == 0 ? bundleConfig : null,
            param.getInstallMode(), param.getHostType());
        // Measured from the flow start, so the download cost includes the config request time.
        long connectCfgCostTime = System.currentTimeMillis() - connectCfgStartTime;
        com.didi.mait.sdk.track.HummerReporter.reportDownload(param.getAppId(), param.getAppVersion(), errCode == 0,
            errCode, connectCfgCostTime);

        if (errCode == 0) {
            // 下载成功的情况下，安装远端
            final long downloadCostTime = System.currentTimeMillis();

            final String existConfigPath = com.didi.mait.sdk.utils.BundleUtil.getVersionedBundleDir(param.getContext(), param.getAppId(), param.getInstallMode());
            // install, inherited from Installer, takes the downloaded dir and the versioned target
            // dir and returns null on failure.
            bundleConfig = install(fileVersion, existConfigPath);

            // 安装失败的情况下，回调更新失败
            if (bundleConfig == null) {
                // -123 keeps an install failure apart from a download failure (-122).
                errCode = -123;
            }

            // 上报安装结果
            long downloadFileCostTime = System.currentTimeMillis() - downloadCostTime;
            // Unzip cost covers only the install step, timed from downloadCostTime.
            com.didi.mait.sdk.track.HummerReporter.reportUnzip(param.getAppId(), param.getAppVersion(), bundleConfig != null,
                errCode, downloadFileCostTime);

        }

        // After a failed install the listener gets -123 with a null config.
        notifyResult(param, connectCfgStartTime, errCode, bundleConfig, listener);

    }

    /**
     * Common exit of the flows: reports the outcome to both trackers with the context's local
     * config, install mode and elapsed time, then calls the listener if it is non-null.
     */
    private static void notifyResult(
        com.didi.mait.sdk.appinstance.AppContext param,
        long connectCfgStartTime,
        int errCode,
        BundleConfig remoteConfig,
        com.didi.mait.sdk.common.ResultCallback<BundleConfig> listener) {

        // 1. 上报安装结果
        final String appId = param.getAppId();
        final String appVersion = param.getAppVersion();
        // The local config here comes from the context, not from the bundle dir read in
        // processBundleConfig.
        final BundleConfig localConfig = param.getBundleConfig();
        final int option = param.getInstallMode();
        com.didi.mait.sdk.track.MaitTracker.reportRemoteInstall(appId, appVersion, localConfig,
            remoteConfig, errCode, param.getHostType(), option);
        com.didi.mait.sdk.track.OmegaTracker.trackRemoteInstall(appId, appVersion, localConfig,
            remoteConfig, option, errCode, (System.currentTimeMillis() - connectCfgStartTime));

        // 2. 回调业务方
        if (listener != null) {
            // The listener gets the final code and the config, which is the installed config after
            // a successful install.
            listener.onResult(errCode, remoteConfig);
        }
    }
}
