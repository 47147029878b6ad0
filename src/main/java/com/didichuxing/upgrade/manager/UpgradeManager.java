/*
 * Runs one in-app update flow as a process-wide singleton, from choosing when to check through
 * dialog, download, retry, patch and install prompt, while tracking events at each step.
 * initDelayed, initWithDefaultDelay and checkUpdate post initInternal on the main looper.
 * initInternal calls CubeRequest, then requestUpdate, which hands a valid response to
 * downloadCallback.onRequestSuccess. That shows the dialog, whose onConfirm starts
 * UpgradeDownloader with downloadCallback. The callbacks share mutable fields: context,
 * requesting, retryCount, the task, version and type ids, and eventParams. Persisted preference
 * keys link an ignored dialog, a shown grey-upgrade dialog and a finished patch to later checks
 * and launches.
 */
package com.didichuxing.upgrade.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.didichuxing.download.core.task.ApkStorage;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.common.CommonParams;
import com.didichuxing.upgrade.common.UpgradePrefs;
import com.didichuxing.upgrade.model.DownloadEntity;
import com.didichuxing.upgrade.model.UpdateResponse;
import com.didichuxing.upgrade.notification.UpgradeNotification;
import com.didichuxing.upgrade.request.AsyncUpdateRequest;
import com.didichuxing.upgrade.request.CubeRequest;
import com.didichuxing.upgrade.request.UpdateRequest;
import com.didichuxing.upgrade.track.EventTracker;
import com.didichuxing.upgrade.ui.DialogHandler;
import com.didichuxing.upgrade.ui.NetworkChecker;
import com.didichuxing.upgrade.ui.NetworkClient;
import com.didichuxing.upgrade.ui.UpgradeDialog;
import com.didichuxing.upgrade.ui.UpgradeDialogManager;
import com.didichuxing.upgrade.util.AppUtils;
import com.didichuxing.upgrade.util.NetworkUtils;
import com.didichuxing.upgrade.util.StorageUtils;
import com.didichuxing.upgrade.util.ToastUtils;
import com.didichuxing.upgrade.util.UpgradeLog;
import com.didichuxing.upgrade.util.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 升级库的对外使用类（单例）
 */
public class UpgradeManager {

    /**
     * Tag passed to every UpgradeLog and Log call in this class.
     */
    private static final String LOG_TAG = "UpgradeSDK";

    // 默认的延迟初始化时间 30s
    private static final long DEFAULT_DELAY_MS = 30 * 1000;
    // 重试间隔时间 3s
    private static final long RETRY_DELAY_MS = 3 * 1000;
    // 存储空间阈值 100M
    private static final int MIN_SPACE_BYTES = 100 * 1024 * 1024;

    // 单例
    private static UpgradeManager instance = null;

    /**
     * Read by all the callbacks below. initInternal and showUpdateDialog set it and reset clears
     * it, which is why each callback null-checks it before notifications, toasts or preferences.
     */
    private Context context;

    // 用户确认后的下载信息
    private DownloadEntity upgradeEntity;

    // 主线程hander
    private Handler handler = new Handler(Looper.getMainLooper());
    // 是否为强制更新
    private boolean isForceUpdate = false;
    // 升级任务ID
    private int taskId;
    // 升级版本ID
    private int versionId;
    // 升级类型
    private int updateType;
    // 下载地址，打点时用于解析服务端IP
    private String serverIp;
    // 下载开始的时间
    private long downloadStartTime;
    // 异步请求线程池处理
    private ExecutorService executor;

    // 打点使用的参数
    private Map<String, Object> eventParams = new HashMap<String, Object>();
    // 是否初始化
    private boolean initialized = false;
    // 是否正在请求
    private boolean requesting = false;
    // 重试次数
    private int retryCount = 0;

    // 对话框点击监听事件
    private UpgradeDialog.DialogCallback dialogCallback = new UpgradeDialog.DialogCallback() {

        // Stores the entity in upgradeEntity so onDownloadFailed can retry with it. A web URL is
        // opened in a browser instead of downloading; otherwise the notification and the download
        // are started through the current downloadCallback.
        @Override
        public void onConfirm(UpdateResponse response) {
            // A null response tracks nothing and starts no download.
            if (response == null) {
                return;
            }
            upgradeEntity = DownloadEntity.from(response);
            UpgradeLog.d(LOG_TAG, "click confirm : file url = " + upgradeEntity.fileUrl);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("task_id", taskId);
            params.put("version_id", versionId);
            params.put("update_type", updateType);
            // download_type is 1 when the entity is a full download and 2 when fullDownload is
            // false.
            params.put("download_type", upgradeEntity.fullDownload ? 1 : 2);
            EventTracker.getInstance().trackEvent("appupdate_alert_update_ck", params);

            // The whole download URL is kept; the success and failure events pass it to
            // AppUtils.getHostIp. It is set even when the URL goes to the browser.
            serverIp = response.downloadUrl;
            // Browser hand-off returns before the notification, download and retry state are
            // touched, and the dialog is left as it is.
            if (UrlUtils.isWebUrl(response.downloadUrl)) {
                UrlUtils.openUrl(context, response.downloadUrl, true);
                return;
            }
            // 非强制更新且不在弹框内显示进度时，关闭弹框
            if (!response.isForce && !UpgradeConfig.showProgressDialog) {
                // The dialog stays open when the update is forced or dialog progress is on.
                // onDownloadProgress then updates it under the same kind of condition.
                UpgradeDialogManager.getInstance().dismissDialog();
            }
            // Checked after the dismissal so the dialog still closes when no context is held.
            if (context == null) {
                Log.e(LOG_TAG, "context is null  download failed");
                return;
            }
            UpgradeNotification.getInstance().show(context);
            // Passes the downloadCallback field, so a callback set through setDownloadCallback
            // receives the download events instead of the default one.
            UpgradeDownloader.getInstance().download(context, upgradeEntity, downloadCallback);
            ToastUtils.getInstance().show(context, context.getString(R.string.click_to_download));
        }

        // Only optional updates record the ignore time under key_update_interval. shouldRequest
        // reads it and blocks automatic requests until the interval has passed. Example: interval
        // 6 h, ignored at T, an automatic check at T+2 h is skipped.
        @Override
        public void onIgnore() {
            UpgradeDialogManager.getInstance().dismissDialog();
            UpgradeLog.d(LOG_TAG, "click ignore");
            EventTracker.getInstance().trackEvent("appupdate_alert_ignore_ck", eventParams);
            if (!isForceUpdate) {
                long time = System.currentTimeMillis();
                UpgradeLog.d(LOG_TAG, "set show dialog time = " + time);
                UpgradePrefs.getInstance(context).put("key_update_interval", time);
            }
        }

        @Override
        public void onDismiss() {
            UpgradeLog.d(LOG_TAG, "dialog dismiss");
        }

        // For updateType 2 this stores the current app version name under key_last_version.
        // shouldShowDialog compares against it, so a background check does not show the dialog
        // again on the same installed version.
        @Override
        public void onShow() {
            UpgradeLog.d(LOG_TAG, "dialog show");
            EventTracker.getInstance().trackEvent("appupdate_alert_sw", eventParams);

            if (updateType == 2) {
                UpgradePrefs.getInstance(context)
                        .put("key_last_version", AppUtils.getVersionName());
            }
        }
    };

    // 升级事件监听
    private DownloadCallback defaultDownloadCallback = new DownloadCallback() {

        // forceUpdate is passed as the isForeground flag, so a manual check skips the grey-upgrade
        // suppression. The ids are written to fields and to eventParams, which later events copy.
        // The dialog appears only when a context is held.
        @Override
        public void onRequestSuccess(boolean forceUpdate, UpdateResponse entity) {
            UpgradeLog.d(LOG_TAG, "onRequestSuccess ");
            if (isValidUpdate(entity, forceUpdate)) {
                // 存在可用更新，记录升级信息并显示升级弹框
                isForceUpdate = entity.isForce;
                taskId = entity.taskId;
                versionId = entity.versionId;
                updateType = entity.updateType;

                eventParams.put("task_id", taskId);
                eventParams.put("version_id", versionId);
                eventParams.put("update_type", updateType);

                EventTracker.getInstance().trackEvent("appupdate_request_need_update", eventParams);

                if (context != null) {
                    UpgradeDialogManager.getInstance().showDialog(context, entity, dialogCallback);
                }
            } else {
                // An empty or invalid response only logs here; requesting was already cleared by
                // the caller.
                UpgradeLog.d(LOG_TAG, "当前已是最新版本，无需升级");
            }
        }

        // Only tracks the failure; requestUpdate clears requesting and the loading dialog itself.
        @Override
        public void onRequestFailed(int errorCode) {
            UpgradeLog.d(LOG_TAG, "onRequestFailed errorCode = " + errorCode);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("error_code", errorCode);
            EventTracker.getInstance().trackEvent("appupdate_request_fail", params);
        }

        // Progress 0 is reported first so the dialog and notification start from zero. The start
        // time is used for time_long in the success and failure events.
        @Override
        public void onDownloadStart() {
            UpgradeLog.d(LOG_TAG, "onDownloadStart ");
            onDownloadProgress(0);
            downloadStartTime = System.currentTimeMillis();
        }

        @Override
        public void onDownloadProgress(int progress) {

            // This is the same condition onPatchSuccess uses to decide whether the install prompt
            // appears in the dialog.
            if (isForceUpdate || UpgradeConfig.showProgressDialog) {
                // 强制升级或开启了弹框进度时，在弹框内显示升级进度
                UpgradeDialogManager.getInstance().updateProgress(progress);
            }
            // The dialog update above needs no context, but the notification does.
            if (context == null) {
                return;
            }

            UpgradeNotification.getInstance().updateProgress(context, progress);
        }

        @Override
        public void onDownloadSuccess() {
            UpgradeLog.d(LOG_TAG, "onDownloadSuccess ");
            // The event is built on a separate thread named UpgradeSDK-report, so the AppUtils and
            // NetworkUtils lookups run off the calling thread.
            new Thread("UpgradeSDK-report") {
                @Override
                public void run() {
                    Map<String, Object> params = new HashMap<String, Object>();
                    // Copies eventParams so the added keys stay out of the shared map.
                    params.putAll(eventParams);
                    params.put("time_long", System.currentTimeMillis() - downloadStartTime);
                    if (context != null) {
                        params.put("network", NetworkUtils.getNetworkType());
                        params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                    }
                    params.put("ip", AppUtils.getHostIp(serverIp));
                    EventTracker.getInstance().trackEvent("appupdate_download_success", params);
                }
            }.start();
        }

        // retryCount is raised before the check. With retryTimes 2, the first two failures retry
        // and the third takes the final path, which resets the count to 0. errorCode 4 goes
        // straight to the final path; that path shows the space_not_enough toast for it.
        @Override
        public void onDownloadFailed(int errorCode, final String errorReason) {
            retryCount++;
            if (retryCount <= UpgradeConfig.retryTimes && errorCode != 4) {
                UpgradeLog.d(LOG_TAG, "onRetry ---  retry times = " + retryCount);
                // 未超过重试次数且不是空间不足时自动重试
                if (upgradeEntity != null) {
                    UpgradeLog.d(LOG_TAG, "start retry . errorCode = " + errorCode + "  error reason = " + errorReason);
                    // The retry runs on the main-thread handler after RETRY_DELAY_MS, 3000 ms, and
                    // reuses the entity captured in onConfirm.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 使用之前的entity 和参数进行重试操作
                            if (context != null) {
                                // If reset has cleared the context, no download starts, but the
                                // retry event is still tracked.
                                UpgradeDownloader.getInstance().download(context, upgradeEntity, downloadCallback);
                            }
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.putAll(eventParams);
                            params.put("retry_reason", errorReason);
                            params.put("retry_times", retryCount);
                            if (UpgradeConfig.uidProvider != null) {
                                params.put("uid", UpgradeConfig.uidProvider.getUid());
                            }
                            EventTracker.getInstance().trackEvent("appupdate_download_retry", params);
                        }
                    }, RETRY_DELAY_MS);
                } else {
                    // With no entity this calls itself with code 1, and each call raises
                    // retryCount. Example with retryTimes 2: count 1 recurses, count 2 recurses,
                    // count 3 exceeds 2 and ends on the final path.
                    onDownloadFailed(1, "retry but the entity is null.");
                }
            } else {
                UpgradeLog.d(LOG_TAG, "onDownloadFailed errorCode = " + errorCode + "  error reason = " + errorReason);
                // 重试次数用尽或空间不足，彻底失败
                if (context != null) {
                    // 空间不足时提示用户，之后继续走失败逻辑
                    if (errorCode == 4) {
                        ToastUtils.getInstance().show(context, context.getString(R.string.space_not_enough));
                    }
                    UpgradeNotification.getInstance().cancel(context);
                }

                // Dismissed whether or not a context is held.
                UpgradeDialogManager.getInstance().dismissDialog();

                // Resetting here gives a later download the full retry budget again.
                retryCount = 0;

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("error_code", errorCode);
                params.put("version_id", versionId);
                params.put("task_id", taskId);
                params.put("update_type", updateType);
                params.put("error_reason", errorReason);
                if (UpgradeConfig.uidProvider != null) {
                    params.put("uid", UpgradeConfig.uidProvider.getUid());
                }
                params.put("time_long", System.currentTimeMillis() - downloadStartTime);
                if (context != null) {
                    params.put("network", NetworkUtils.getNetworkType());
                    params.put("operator", NetworkUtils.getOperator(context.getApplicationContext()));
                }
                params.put("ip", AppUtils.getHostIp(serverIp));
                EventTracker.getInstance().trackEvent("appupdate_download_fail", params);
            }
        }

        @Override
        public void onPatchStart() {
            UpgradeLog.d(LOG_TAG, "onPatchStart ");
        }

        // By this point the download has finished. The notification and dialog are cleared, and a
        // reason string is chosen for the patch-failure event.
        @Override
        public void onPatchFailed(int errorCode) {
            UpgradeLog.d(LOG_TAG, "onPatchFailed errorCode = " + errorCode);
            // 到此处下载已经完成，需要清理通知栏
            if (context != null) {
                UpgradeNotification.getInstance().cancel(context);
            }

            UpgradeDialogManager.getInstance().dismissDialog();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("error_code", errorCode);
            String errorReason;
            // Codes 4, 5 and 9 each get a fixed reason, and 6 and 7 share one. Any other code gets
            // a reason built from the number.
            switch (errorCode) {
                case 4:
                    errorReason = "apk \u91cd\u65b0\u547d\u540d\u5931\u8d25";
                    break;
                case 5:
                    errorReason = "\u6ca1\u6709\u8db3\u591f\u7684\u5b58\u50a8\u7a7a\u95f4";
                    break;
                case 6:
                case 7:
                    errorReason = "md5\u6821\u9a8c\u5931\u8d25\uff01";
                    break;
                case 9:
                    errorReason = "\u6587\u4ef6\u76ee\u5f55\u521b\u5efa\u5931\u8d25";
                    break;
                default:
                    errorReason = "onPatchFailed errorCode = " + errorCode;
                    break;
            }
            params.put("error_reason", errorReason);
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            EventTracker.getInstance().trackEvent("appupdate_patch_fail", params);
        }

        // The progress notification is replaced by an install notification. The ids and the
        // current version code are saved so that checkFirstStart, on a later launch, can detect
        // that the update was installed.
        @Override
        public void onPatchSuccess(File file) {
            String filePath = file.getAbsolutePath();
            UpgradeLog.d(LOG_TAG, "onPatchSuccess file = " + filePath);
            if (null != context) {
                UpgradeNotification.getInstance().cancel(context);
                UpgradeNotification.getInstance().showInstall(context, filePath);
            }
            // Forced updates, or dialog progress turned on, show the install prompt in the dialog;
            // otherwise the dialog closes.
            if (isForceUpdate || UpgradeConfig.showProgressDialog) {
                // 弹框显示安装提示
                UpgradeDialogManager.getInstance().showInstall(isForceUpdate, filePath);
            } else {
                UpgradeDialogManager.getInstance().dismissDialog();
            }

            if (context != null) {
                UpgradePrefs prefs = UpgradePrefs.getInstance(context);
                prefs.put("key_task_id", taskId);
                prefs.put("key_version_id", versionId);
                prefs.put("key_update_type", updateType);
                // This stores the version code running now, before the install. After the upgrade,
                // the new code is larger and checkFirstStart fires.
                prefs.put("key_app_version", AppUtils.getVersionCode());
            }
        }

    };
    /**
     * Starts as the default. requestUpdate, showUpdateDialog, onConfirm and the retry all go
     * through this field, so a custom callback also takes over showing the dialog.
     */
    private DownloadCallback downloadCallback = defaultDownloadCallback;


    /**
     * Instances come only from getInstance.
     */
    private UpgradeManager() {
    }

    /**
     * 获取实例
     *
     * @return instance
     */
    public static UpgradeManager getInstance() {
        // Created on first call; later calls return the same object, so its state carries across
        // checks.
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * 初始化升级
     *
     * @param context    上下文句柄
     * @param isManually 是否手动初始化
     */
    private void initInternal(final Context context, final boolean isManually) {
        // Stores the context, runs checkFirstStart on automatic starts only, then sets requesting
        // before the cube request, so checkUpdate and the init methods return early while it is in
        // flight.
        this.context = context;
        initCore(context);

        if (!isManually) {
            checkFirstStart();
        }
        requesting = true;
        CubeRequest.request(context, new CubeRequest.Callback() {
            @Override
            public void onSuccess(int productId, int interval) {
                // The cube interval, in seconds, goes to shouldRequest. requesting stays true
                // until the update request ends or the interval check fails.
                requestUpdate(context, interval, isManually);
            }

            @Override
            public void onFailed(int errorCode) {
                UpgradeLog.d(LOG_TAG, "request cube failed. errorCode = " + errorCode);
                requesting = false;
                // Only manual checks get feedback. It is posted to the main-thread handler so the
                // loading dismissal and the toast run on the main looper.
                if (isManually) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 取消loading框
                            UpgradeDialogManager.getInstance().dismissLoading();
                            ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化时可以指定一个启动延迟的时间
     *
     * @param context 上下文
     * @param delayMs 指定延迟时间，单位ms
     */
    public void initDelayed(final Context context, long delayMs) {
        // initCore runs now and the request runs after delayMs. requesting is set only when the
        // posted runnable calls initInternal.
        if (requesting) {
            UpgradeLog.d(LOG_TAG, "initializing --- ");
            return;
        }
        initCore(context);
        // This local handler shadows the field; both are bound to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initInternal(context, false);
            }
        };
        handler.postDelayed(runnable, delayMs);
    }

    /**
     * 初始化使用默认的延迟时间
     *
     * @param context 上下文
     */
    public void initWithDefaultDelay(final Context context) {
        // Same as initDelayed with DEFAULT_DELAY_MS, 30000 ms.
        if (requesting) {
            UpgradeLog.d(LOG_TAG, "initializing --- ");
            return;
        }
        initCore(context);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initInternal(context, false);
            }
        };
        handler.postDelayed(runnable, DEFAULT_DELAY_MS);
    }

    /**
     * 主动检查更新接口
     *
     * @param context       上下文句柄
     * @param showLoadingUI 是否显示加载框
     */
    public void checkUpdate(final Context context, boolean showLoadingUI) {
        // While a download runs, the check only shows a toast and clears requesting.
        if (UpgradeDownloader.getInstance().isDownloading()) {
            ToastUtils.getInstance().show(context, context.getString(R.string.downloading_tips));
            requesting = false;
            return;
        }
        if (requesting) {
            return;
        }

        // 主动显示loading框
        if (showLoadingUI) {
            // The loading dialog is closed later by requestUpdate's callbacks or by a cube
            // failure.
            UpgradeDialogManager.getInstance().showLoading(context);
        }
        initCore(context);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                initInternal(context, true);
            }
        };
        // Posted without delay, unlike the init variants; initInternal receives true, so the
        // interval check is skipped.
        handler.post(runnable);
    }

    /**
     * 重置变量，避免因为重复初始化的相关问题发生
     */
    public void reset() {
        // 主动重置全局变量
        this.context = null;
        // Clearing the context makes the callbacks' null checks skip UI and preference work.
        // initialized, retryCount and the ids are not reset. The executor from checkUpdateAsync is
        // shut down with shutdownNow.
        requesting = false;
        isForceUpdate = false;
        UpgradeDialogManager.getInstance().dismissLoading();
        UpgradeDialogManager.getInstance().dismissDialog();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * 检查是否是升级后的第一次启动
     */
    private void checkFirstStart() {
        // Reads the values saved by onPatchSuccess. Example: stored app version 100, installed
        // 101, nonzero task and version ids, so the event fires. If the stored and installed codes
        // are equal, nothing changes and the values stay.
        UpgradePrefs prefs = UpgradePrefs.getInstance(this.context);
        int task = prefs.get("key_task_id", 0);
        int version = prefs.get("key_version_id", 0);
        int oldType = prefs.get("key_update_type", 0);
        int oldVersion = prefs.get("key_app_version", 0);
        int newVersion = AppUtils.getVersionCode();
        if (task != 0 && version != 0 && oldVersion < newVersion) {
            // 是首次启动app
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("version_id", version);
            params.put("task_id", task);
            params.put("update_type", oldType);
            EventTracker.getInstance().trackEvent("appupdate_init_first_start", params);

            // Zeroing the ids and storing the new code makes the event fire once per installed
            // upgrade.
            prefs.put("key_task_id", 0);
            prefs.put("key_version_id", 0);
            prefs.put("key_update_type", 0);
            prefs.put("key_app_version", newVersion);
        }
    }

    /**
     * 是否开启SDK log的输出
     *
     * @param isDebug 是否开启debug
     */
    public void setDebug(boolean isDebug) {
        UpgradeLog.setDebug(isDebug);
    }

    // ---------------------------流水线分割线-------------------------------//

    /**
     * 根据升级信息直接开始下载
     *
     * @param context        上下文
     * @param response       升级信息
     * @param downloadListen 下载回调
     */
    public void startDownload(Context context, UpdateResponse response, DownloadCallback downloadListen) {
        // Goes straight to UpgradeDownloader with the caller's listener, skipping the dialog, the
        // tracking fields and the retry handling in this class.
        DownloadEntity upgradeInfo = DownloadEntity.from(response);
        UpgradeDownloader.getInstance().download(context, upgradeInfo, downloadListen);
    }

    /**
     * This setter and the ones below write static UpgradeConfig fields, so each value is shared
     * process-wide by the code that reads it.
     */
    public void setUserInfoProvider(UpgradeConfig.UserInfoProvider userInfoProvider) {
        UpgradeConfig.userInfoProvider = userInfoProvider;
    }

    public void setDialogHandler(DialogHandler dialogHandler) {
        UpgradeConfig.dialogHandler = dialogHandler;
    }

    public void setNetworkChecker(NetworkChecker networkChecker) {
        UpgradeConfig.networkChecker = networkChecker;
    }

    public void setNetworkClient(NetworkClient networkClient) {
        UpgradeConfig.networkClient = networkClient;
    }

    public void setSavePath(String path) {
        UpgradeConfig.savePath = path;
    }

    public void setFileProvider(UpgradeConfig.FileProvider fileProvider) {
        UpgradeConfig.fileProvider = fileProvider;
    }

    public void setInterceptorHandler(UpgradeConfig.InterceptorHandler interceptorHandler) {
        UpgradeConfig.interceptorHandler = interceptorHandler;
    }

    public void setRequestHandler(UpgradeConfig.RequestHandler requestHandler) {
        UpgradeConfig.requestHandler = requestHandler;
    }

    public void setLogger(UpgradeConfig.Logger logger) {
        UpgradeConfig.logger = logger;
    }

    public void setInterceptor(UpgradeConfig.Interceptor interceptor) {
        UpgradeConfig.interceptor = interceptor;
    }

    public void setTaskListener(UpgradeConfig.TaskListener taskListener) {
        UpgradeConfig.taskListener = taskListener;
    }

    /**
     * 设置打点使用的uid
     *
     * @param uidProvider uid提供者
     */
    public void setUidProvider(UpgradeConfig.UidProvider uidProvider) {
        // The uid is added to the retry and final-failure events when a provider is set.
        UpgradeConfig.uidProvider = uidProvider;
    }

    public void setStatListener(UpgradeConfig.StatListener statListener) {
        UpgradeConfig.statListener = statListener;
    }

    public void setCacheListener(UpgradeConfig.CacheListener cacheListener) {
        UpgradeConfig.cacheListener = cacheListener;
    }

    public void setHeaders(Map<String, String> headers) {
        UpgradeConfig.headers = headers;
    }

    public void setSavePathAndSign(String savePathAndSign) {
        UpgradeConfig.savePathAndSign = savePathAndSign;
    }

    // ---------------------------流水线分割线-------------------------------//

    /**
     * 设置下载回调，为null时使用默认回调
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        // Passing null restores the default callback.
        this.downloadCallback = downloadCallback == null ? defaultDownloadCallback : downloadCallback;
    }

    /**
     * 设置下载文件重试次数
     *
     * @param times 重试次数(0~5)
     */
    public void setRetryTimes(int times) {
        // Out-of-range values are ignored and the previous retryTimes is kept. A value of 0 makes
        // the first failure final.
        if (times < 0 || times > 5) {
            return;
        }
        UpgradeConfig.retryTimes = times;
    }

    /**
     * 设置阈值
     *
     * @param threshold 阈值
     */
    public void setThreshold(double threshold) {
        UpgradeConfig.threshold = threshold;
    }

    /**
     * 设置下载过程中是否在弹框内显示进度
     *
     * @param showProgressDialog 是否在弹框内显示
     */
    public void setShowProgressDialog(boolean showProgressDialog) {
        // Read by onConfirm, onDownloadProgress and onPatchSuccess.
        UpgradeConfig.showProgressDialog = showProgressDialog;
    }

    /**
     * 初始化核心，只执行一次
     *
     * @param context 上下文
     */
    private void initCore(Context context) {
        // The flag is never cleared, reset included, so only the first context passed here is used
        // for AppUtils and ApkStorage.
        if (initialized) {
            return;
        }
        initialized = true;
        AppUtils.init(context.getApplicationContext());
        ApkStorage.getInstance().init(context);
    }

    /**
     * 接口弹框
     *
     * @param activity 接口请求上下文
     * @param response 升级接口返回
     */
    public void showUpdateDialog(Activity activity, UpdateResponse response, boolean isForceUpdate) {
        // Handles a response obtained elsewhere. A temp file keyed by md5 is created, and a
        // non-null file lets the space check pass below the free-space threshold.
        initCore(activity);
        if (response != null) {
            try {
                File file = ApkStorage.getInstance().createTempFile(response.md5);
                if (file != null) {
                    response.localFile = file;
                }
            } catch (IOException e) {
                // An IOException is only logged, and localFile keeps its previous value.
                UpgradeLog.e(LOG_TAG, "no temp file: " + e.getMessage());
            }
        }

        // The Activity becomes the shared context until reset or the next init.
        this.context = activity;
        // MIN_SPACE_BYTES is 104857600 bytes. When isForceUpdate is false, the response is not
        // checked here; onRequestSuccess checks it with isForeground false, so grey-upgrade
        // suppression applies.
        if (StorageUtils.hasSpace(MIN_SPACE_BYTES) || (response != null && response.localFile != null)) {
            if (!isForceUpdate || isValidUpdate(response, isForceUpdate)) {
                downloadCallback.onRequestSuccess(isForceUpdate, response);
            } else {
                ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
            }
        } else {
            ToastUtils.getInstance().show(context, context.getString(R.string.space_not_enough));
        }
    }

    /**
     * 请求升级接口
     *
     * @param context       上下文
     * @param interval      请求的间隔时间，单位s
     * @param showLoadingUI 是否为主动检查（展示loading框）
     */
    private void requestUpdate(final Context context, int interval, final boolean showLoadingUI) {

        // Automatic requests respect the interval; manual ones always proceed.
        if (!showLoadingUI) {
            boolean shouldRequest = shouldRequest(interval);
            if (!shouldRequest) {
                requesting = false;
                return;
            }
        }
        CommonParams.getInstance().init(context);
        Map<String, String> params = CommonParams.getInstance().getParams();
        UpdateRequest json = new UpdateRequest(params, new UpdateRequest.Callback() {
            @Override
            public void onSuccess(UpdateResponse response) {
                requesting = false;
                UpgradeDialogManager.getInstance().dismissLoading();
                // Uses the same space gate as showUpdateDialog. When the gate fails, only a toast
                // is shown.
                if (StorageUtils.hasSpace(MIN_SPACE_BYTES) || (response != null && response.localFile != null)) {
                    // A manual check with an invalid response shows a toast here. An automatic one
                    // passes it on, and the default onRequestSuccess only logs.
                    if (showLoadingUI && !isValidUpdate(response, showLoadingUI)) {
                        ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                    } else {
                        downloadCallback.onRequestSuccess(showLoadingUI, response);
                    }
                } else {
                    ToastUtils.getInstance().show(context, context.getString(R.string.space_not_enough));
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // The callback is told about the failure before requesting and the loading dialog
                // are cleared.
                downloadCallback.onRequestFailed(errorCode);
                requesting = false;
                UpgradeDialogManager.getInstance().dismissLoading();
                if (showLoadingUI) {
                    ToastUtils.getInstance().show(context, context.getString(R.string.no_need_upgrade_tips));
                }
            }
        });
        json.execute();

        // The start event is tracked after execute returns.
        EventTracker.getInstance().trackEvent("appupdate_request_start");
    }

    /**
     * 异步获取升级信息，不做提示
     *
     * @param context               上下文
     * @param requestResultCallback 请求结果回调
     */
    public void checkUpdateAsync(final Context context, AsyncUpdateRequest.ResultCallback requestResultCallback) {
        // Runs apart from requesting, the dialog and downloadCallback; results go only to the
        // given callback.
        if (context == null) {
            UpgradeLog.e(LOG_TAG, "context can not be null, please init context ");
            return;
        }
        if (requestResultCallback == null) {
            UpgradeLog.e(LOG_TAG, "callback can not be null, please init callback");
            return;
        }

        AppUtils.init(context.getApplicationContext());
        CommonParams.getInstance().init(context);
        Map<String, String> map = CommonParams.getInstance().getParams();
        final AsyncUpdateRequest task = new AsyncUpdateRequest(map, requestResultCallback);
        // Each call creates a new single-thread executor and overwrites the field, so reset
        // reaches only the latest one. shutdown lets the submitted task finish and then ends the
        // thread.
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
        executor.shutdown();
    }

    /**
     * 是否可以请求
     *
     * @param interval 间隔时间，单位s
     * @return true 可以进行请求
     */
    private boolean shouldRequest(int interval) {
        // 6 h is 21600 s, used when the server sends zero or a negative value.
        int defaultInterval = 6 * 60 * 60;//6小时
        if (interval <= 0) {
            // 默认的间隔时间 6小时
            interval = defaultInterval;
        }
        // Multiplying by 1000L keeps the product in long. As an int, intervals above about 2147483
        // s would overflow.
        long intervalMs = interval * 1000L;

        // Only onIgnore writes this value. Example: interval 21600000 ms, ignored 7200000 ms ago,
        // so delta is smaller and the request is skipped. If the dialog was never ignored, the
        // stored 0 makes delta large and the request goes ahead.
        long showTime = UpgradePrefs.getInstance(context).get("key_update_interval", 0L);
        UpgradeLog.d(LOG_TAG, "last show dialog time = " + showTime);

        long current = System.currentTimeMillis();
        long delta = current - showTime;
        boolean shouldRequest = delta >= intervalMs;
        if (!shouldRequest) {
            UpgradeLog.d(LOG_TAG, "not enough interval time. local interval = " + delta + "  server interval = " + intervalMs);
        }
        return shouldRequest;
    }

    /**
     * Requires needUpdate, a download or patch URL, and a non-empty title, content, versionName
     * and md5, then applies shouldShowDialog.
     */
    private boolean isValidUpdate(UpdateResponse response, boolean isForeground) {
        return response != null &&
                response.needUpdate &&
                (!TextUtils.isEmpty(response.downloadUrl) || !TextUtils.isEmpty(response.patchUrl)) &&
                !TextUtils.isEmpty(response.title) &&
                !TextUtils.isEmpty(response.content) &&
                !TextUtils.isEmpty(response.versionName) &&
                !TextUtils.isEmpty(response.md5) &&
                shouldShowDialog(isForeground, response.updateType);
    }

    /**
     * Foreground checks always pass. Type 2 is suppressed when key_last_version, written by
     * onShow, equals the running version name. Without a context the check cannot run, so the
     * dialog is allowed.
     */
    private boolean shouldShowDialog(boolean isForeground, int type) {
        if (isForeground) {
            return true;
        }
        // 灰度升级模式下，同一版本只弹一次
        if (type == 2) {
            if (context != null) {
                UpgradePrefs prefs = UpgradePrefs.getInstance(context);
                String lastVersion = prefs.get("key_last_version", "");
                if (lastVersion.equals(AppUtils.getVersionName())) {
                    UpgradeLog.d(LOG_TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
                    return false;
                }
            }
        }
        return true;
    }

}
