package com.didi.mait.sdk.installer.download;

import com.didi.mait.sdk.common.ValueCallback;
import com.didi.mait.sdk.http.DownloadListener;
import com.didi.mait.sdk.utils.LogUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the module files of one bundle side by side and answers once, when all have ended:
 * true when every file arrived.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String appId, List<FileDownloader> tasks, ValueCallback<Boolean> callback) {
        LogUtil.d(TAG, "download, appId = " + appId + ", files = " + tasks.size());
        if (tasks.isEmpty()) {
            callback.onResult(true);
            return;
        }
        AtomicInteger left = new AtomicInteger(tasks.size());
        AtomicBoolean allArrived = new AtomicBoolean(true);
        for (FileDownloader task : tasks) {
            task.setListener(new DownloadListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(float progress) {
                }

                @Override
                public void onSuccess(File file) {
                    onEnded();
                }

                @Override
                public void onFailure(Exception exception) {
                    LogUtil.e(TAG, "download failed, appId = " + appId, exception);
                    allArrived.set(false);
                    onEnded();
                }

                private void onEnded() {
                    if (left.decrementAndGet() == 0) {
                        callback.onResult(allArrived.get());
                    }
                }
            }).start();
        }
    }
}
