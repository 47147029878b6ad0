/*
 * Downloads and installs one bundle module, reporting progress and the outcome to the registered
 * InstallListeners. start() first checks whether this module version is already unpacked under
 * baseDir; if so, it reports the module as installed at once. Otherwise it requests download URLs
 * for the module key, downloads the first URL as a zip into downloadDir, and unzips it to
 * baseDir/moduleName/version. Every failure path sends an error code, and when a ReportContext is
 * present, each outcome after the URL request is also sent to DownloadReporter. The state field
 * goes from 1 to 2 when the download starts, and to 3 on either outcome.
 */
package com.didi.mait.sdk.installer;

import android.text.TextUtils;

import com.didi.mait.sdk.bean.BundleConfig;
import com.didi.mait.sdk.bean.BundleConfig.Module;
import com.didi.mait.sdk.bean.ModuleInfo;
import com.didi.mait.sdk.common.ConfigConstants;
import com.didi.mait.sdk.http.DownloadListener;
import com.didi.mait.sdk.http.HttpCallback;
import com.didi.mait.sdk.installer.download.FileDownloader;
import com.didi.mait.sdk.report.DownloadReporter;
import com.didi.mait.sdk.install.BundleConfigHelper;
import com.didi.mait.sdk.install.InstallListener;
import com.didi.mait.sdk.utils.BundleUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 单个模块的下载安装执行者
 */
public class ModuleInstallTask {

    /**
     * Negative codes handed to InstallListener.onError by notifyError.
     */
    public @interface ResultCode {
        int SUCCESS = 0;
        int ERR_UNKNOWN = -140;
        int ERR_NO_URLS = -141;
        int ERR_DOWNLOAD_FAILED = -142;
        int ERR_INSTALL_FAILED = -143;
    }


    /**
     * Values passed to DownloadReporter.reportModuleDownload together with the task's own envType;
     * when the task holds a null context, no report is sent at all.
     */
    public static class ReportContext {
        public String id;
        public String baseDir;
        public String packageName ;
        public int envType;

        public ReportContext(String id, String baseDir, String packageName, int envType) {
            this.id = id;
            this.baseDir = baseDir;
            this.packageName = packageName;
            this.envType = envType;
        }
    }

    // 该模块ID
    private long moduleId;
    // 要下载的模块
    private Module module;
    // 安装基础路径
    private String baseDir;
    // 下载基础路径
    private String downloadDir;
    // 当前安装任务状态：1 未开始，2 下载中，3 已结束
    private int state = 1;
    // 用于在下载文件时，上报其下载情况
    private ReportContext reportContext;
    // 安装进度回调
    private List<InstallListener> listeners = new ArrayList<>();
    // 下载器
    private FileDownloader downloader;
    /**
     * envType picks the URL endpoints and the fallback channel in start(), and config supplies the
     * preferred channel.
     */
    private int envType;
    private BundleConfig config;

    /**
     * 构造方法
     *
     * @param module      要下载的模块
     * @param baseDir     安装基础路径
     * @param downloadDir 下载的本地基础路径
     */
    public ModuleInstallTask(Module module, String baseDir, String downloadDir,
                               ReportContext reportContext, int envType, BundleConfig config) {
        this.moduleId = module.id;
        this.module = module;
        this.baseDir = baseDir;
        this.downloadDir = downloadDir;
        this.reportContext = reportContext;
        this.envType = envType;
        this.config = config;
    }

    public ModuleInstallTask(String url, Module module, String baseDir, String downloadDir,
                               int envType, BundleConfig config) {
        // Passes a null ReportContext, so a task built this way never sends download reports.
        this(module, baseDir, downloadDir, null, envType, config);
    }

    /**
     * 添加安装监听器
     *
     * @param listener 监听器
     * @return 当前对象
     */
    public ModuleInstallTask addListener(InstallListener listener) {
        // Null listeners are dropped here, and the task is returned so that addListener and
        // start() can be chained.
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * 开始执行任务
     *
     * @return 当前对象
     */
    public ModuleInstallTask start() {
        // If this version is already ready, the network is skipped entirely: state jumps from 1 to
        // 3, only onModuleInfo fires, with no onStart or onProgress, and nothing is reported.
        if (BundleUtil.isModuleReady(baseDir, module.moduleName, module.version)) {
            notifyInstalled(new ModuleInfo(baseDir, module));
            return this;
        }

        // Only this module's key is requested, so the returned list holds candidate URLs for this
        // module alone, and only its first entry is used.
        List<String> keys = new ArrayList<>();
        keys.add(module.key);
        String channel = config.channel;
        // A null or empty channel in config falls back to the per-environment default.
        if (TextUtils.isEmpty(channel)) {
            channel = ConfigConstants.getDefaultChannel(envType);
        }
        BundleConfigHelper.requestModulesUrls(ConfigConstants.getPublicUrlsUrl(envType), ConfigConstants.getStarRootUrl(envType), channel, keys, new HttpCallback<List<String>>() {
            @Override
            public void onSucceed(List<String> data) {
                // An empty or null URL list is reported with the same ERR_NO_URLS code as a failed
                // URL request in onFailed.
                if (data == null || data.isEmpty()) {
                    if (reportContext != null) {
                        DownloadReporter.reportModuleDownload(reportContext.id, reportContext.baseDir, reportContext.packageName, module, false, reportContext.envType, envType);
                    }
                    // URL为空，下载失败
                    notifyError(ResultCode.ERR_NO_URLS);
                    return;
                }
                // 开始下载
                String filePath = downloadDir + "/" + module.moduleName + ".zip";
                // Kept in a field so that cancel() can reach it; the md5 is passed in along with
                // the single URL.
                downloader = new FileDownloader(module.id, module.md5, data.get(0), filePath);
                downloader.setListener(new DownloadListener() {
                    @Override
                    public void onStart() {
                        notifyStart();
                    }

                    @Override
                    public void onProgress(float progress) {
                        notifyProgress(progress);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // For example, baseDir "/b", moduleName "map" and version "3" give
                        // "/b/map/3", built from the same baseDir, name and version that start()
                        // passes to isModuleReady.
                        String dest = baseDir + "/" + module.moduleName + "/" + module.version;
                        // Unzips from the captured filePath rather than the File handed to this
                        // callback.
                        if (BundleUtil.unzipFileTo(new File(filePath), dest)) {
                            if (reportContext != null) {
                                DownloadReporter.reportModuleDownload(reportContext.id, reportContext.baseDir, reportContext.packageName, module, true, reportContext.envType, envType);
                            }
                            // 安装成功，修改安装状态
                            notifyInstalled(new ModuleInfo(baseDir, module));
                        } else {
                            if (reportContext != null) {
                                DownloadReporter.reportModuleDownload(reportContext.id, reportContext.baseDir, reportContext.packageName, module, false, reportContext.envType, envType);
                            }
                            // 下载成功，但不能安装
                            notifyError(ResultCode.ERR_INSTALL_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        if (reportContext != null) {
                            DownloadReporter.reportModuleDownload(reportContext.id, reportContext.baseDir, reportContext.packageName, module, false, reportContext.envType, envType);
                        }
                        // 下载失败
                        notifyError(ResultCode.ERR_DOWNLOAD_FAILED);
                    }
                }).start();
            }

            @Override
            public void onFailed(Exception exception) {
                if (reportContext != null) {
                    DownloadReporter.reportModuleDownload(reportContext.id, reportContext.baseDir, reportContext.packageName, module, false, reportContext.envType, envType);
                }
                // 获取URL失败
                notifyError(ResultCode.ERR_NO_URLS);
            }
        });
        return this;
    }

    /**
     * 取消当前任务
     */
    public void cancel() {
        // Before the URL request has answered, downloader is still null, so a cancel at that point
        // does nothing and the request goes on to start a download.
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * 获取该任务模块ID
     *
     * @return 任务模块ID
     */
    public long getModuleId() {
        return moduleId;
    }

    /**
     * 获取当前状态
     *
     * @return 当前安装状态
     */
    public int getState() {
        return state;
    }

    /**
     * 通知安装开始
     */
    private void notifyStart() {
        // 修改状态
        state = 2;
        // The state is updated before this check, so it changes even when no listener is
        // registered.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (InstallListener listener : listeners) {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * 通知安装进度
     *
     * @param progress 安装进度
     */
    private void notifyProgress(float progress) {
        // Progress updates leave the state unchanged.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (InstallListener listener : listeners) {
            if (listener != null) {
                listener.onProgress(progress);
            }
        }
    }

    /**
     * 通知安装完成
     */
    private void notifyInstalled(ModuleInfo info) {
        // 修改状态
        state = 3;
        // 回调安装完成
        if (listeners == null || listeners.isEmpty()) {
            // As in notifyStart, state 3 is already set whether or not anyone listens.
            return;
        }
        for (InstallListener listener : listeners) {
            if (listener != null) {
                listener.onModuleInfo(info);
            }
        }
    }

    /**
     * 通知安装失败
     */
    private void notifyError(int errCode) {
        // 修改状态
        state = 3;
        // 回调安装失败
        for (InstallListener listener : listeners) {
            // Null entries are skipped here too, although addListener already refuses them.
            if (listener != null) {
                listener.onError(errCode);
            }
        }
    }

}
