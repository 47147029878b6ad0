package com.didichuxing.upgrade.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.download.core.task.ApkStorage;
import com.didichuxing.download.core.task.DownloadHeaders;
import com.didichuxing.download.core.task.DownloadRequest;
import com.didichuxing.upgrade.model.DownloadEntity;
import com.didichuxing.upgrade.util.AppUtils;
import com.didichuxing.upgrade.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the APK of an update into ApkStorage (md5.temp), checks its md5 and renames it to
 * md5.apk. An APK of that md5 already on the device is used again. The callback runs on the main
 * thread. Error codes: download 1 (network), 4 (no space); file 5 (no space), 6 (md5 differs),
 * 9 (no storage folder).
 */
public final class UpgradeDownloader {

    private static final UpgradeDownloader INSTANCE = new UpgradeDownloader();
    private static final int BUFFER_SIZE = 8192;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean downloading;

    public static UpgradeDownloader getInstance() {
        return INSTANCE;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download(Context context, DownloadEntity entity, final DownloadCallback callback) {
        // the space check (StorageUtils) reads the app's files folder through AppUtils
        AppUtils.init(context.getApplicationContext());
        ApkStorage.getInstance().init(context.getApplicationContext());
        DownloadHeaders headers = new DownloadHeaders();
        if (UpgradeConfig.headers != null) {
            headers.putAll(UpgradeConfig.headers);
        }
        final DownloadRequest request = new DownloadRequest.Builder()
                .setUrl(entity.fileUrl).setMd5(entity.md5).setHeaders(headers).setBufferSize(BUFFER_SIZE).build();
        downloading = true;
        new Thread("UpgradeSDK-download") {
            @Override
            public void run() {
                try {
                    fetch(request, callback);
                } finally {
                    downloading = false;
                }
            }
        }.start();
    }

    private void fetch(DownloadRequest request, final DownloadCallback callback) {
        ApkStorage storage = ApkStorage.getInstance();
        File apk = storage.getVerifiedApk(request.getMd5());
        if (apk != null) {
            patched(apk, callback);
            return;
        }
        main.post(callback::onDownloadStart);
        Request.Builder http = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
            http.header(h.getKey(), h.getValue());
        }
        try (Response response = client.newCall(http.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                failed(callback, 1, "http " + response.code());
                return;
            }
            request.setFileSize(body.contentLength());
            if (request.getFileSize() > 0 && !storage.hasSpace(request.getFileSize())) {
                failed(callback, 4, "no space for " + request.getFileSize() + " bytes");
                return;
            }
            request.setFile(storage.createTempFile(request.getMd5()));
            write(body.byteStream(), request, callback);
        } catch (IOException | IllegalArgumentException e) {
            failed(callback, 1, String.valueOf(e.getMessage()));
            return;
        }
        main.post(callback::onDownloadSuccess);
        main.post(callback::onPatchStart);
        if (!request.getMd5().equalsIgnoreCase(FileUtils.getMd5(request.getFile()))) {
            request.getFile().delete();
            main.post(() -> callback.onPatchFailed(6));
            return;
        }
        try {
            patched(storage.installApk(request.getMd5()), callback);
        } catch (IOException e) {
            main.post(() -> callback.onPatchFailed(9));
        }
    }

    private void write(InputStream in, DownloadRequest request, final DownloadCallback callback) throws IOException {
        byte[] buffer = new byte[request.getBufferSize()];
        int lastProgress = 0;
        try (OutputStream out = new FileOutputStream(request.getFile())) {
            int read;
            while ((read = in.read(buffer)) != -1 && !request.isCancelled()) {
                out.write(buffer, 0, read);
                request.setDownloadedSize(request.getDownloadedSize() + read);
                if (request.getFileSize() > 0) {
                    final int progress = (int) (request.getDownloadedSize() * 100 / request.getFileSize());
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        main.post(() -> callback.onDownloadProgress(progress));
                    }
                }
            }
        }
    }

    private void failed(final DownloadCallback callback, final int code, final String reason) {
        main.post(() -> callback.onDownloadFailed(code, reason));
    }

    private void patched(final File apk, final DownloadCallback callback) {
        main.post(() -> callback.onPatchSuccess(apk));
    }
}
