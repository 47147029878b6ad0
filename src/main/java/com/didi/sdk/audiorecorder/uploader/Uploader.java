package com.didi.sdk.audiorecorder.uploader;

import android.util.Base64;

import com.didi.sdk.audiorecorder.AudioCallback;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didi.sdk.audiorecorder.net.AudioUploader;
import com.didi.sdk.audiorecorder.utils.AppLog;
import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends finished audio files through the scene's uploader. A file is deleted once the server took
 * it, or refused it without asking for a retry; otherwise it stays in the record folder and is sent
 * again by {@link #resumeTasks}.
 */
public class Uploader {

    static final String UPLOAD_PATH = "audio/upload";
    private static final String LOG_TAG = "Uploader -> ";

    private final AudioCallback callback;
    private final Set<String> uploading = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private volatile AudioUploader.UploadListener listener;

    public Uploader(AudioCallback callback) {
        this.callback = callback;
    }

    public void setUploadListener(AudioUploader.UploadListener listener) {
        this.listener = listener;
    }

    public void upload(final RecordResult result) {
        if (!uploading.add(result.filePath)) {
            return;
        }
        final File file = new File(result.filePath);
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("audio", Base64.encodeToString(read(file), Base64.NO_WRAP));
        } catch (IOException e) {
            uploading.remove(result.filePath);
            AppLog.log(LOG_TAG + "cannot read " + file, e);
            notifyFail(result, BaseNetResponse.ERRNO_NETWORK, e);
            return;
        }
        params.put("file_name", file.getName());
        params.put("oids", result.orderIds.isEmpty() ? "" : result.orderIds.get(0));
        params.put("caller", result.caller);
        params.put("uid", callback.getServerUrl());
        params.put("phone", callback.getAppName());
        params.put("flags", callback.getRecordBasePath());
        params.put("scene", callback.getSceneJson());
        params.put("scene_version", callback.getSceneVersion());
        params.put("timezone", callback.getTimezoneOffsetMinutes());
        params.put("start_time", result.startTime);
        params.put("duration", result.duration);
        params.put("extra_info", callback.getExtraInfo());
        AppLog.log(LOG_TAG + "upload " + result);
        callback.getUploader().upload(UPLOAD_PATH, params, new AudioUploader.Callback() {
            @Override
            public void onResult(UploadResponse response) {
                uploading.remove(result.filePath);
                if (response != null && response.errno == 0) {
                    file.delete();
                    AudioUploader.UploadListener l = listener;
                    if (l != null) {
                        l.onSuccess(result);
                    }
                    return;
                }
                if (response != null && response.retry == 0) {
                    file.delete();
                }
                notifyFail(result, response == null ? BaseNetResponse.ERRNO_NETWORK : response.errno, null);
            }

            @Override
            public void onFailure() {
                uploading.remove(result.filePath);
                notifyFail(result, BaseNetResponse.ERRNO_NETWORK, null);
            }
        });
    }

    /** Sends again each file of the record folder, except the one being written. */
    public void resumeTasks(String recordingPath) {
        File[] files = new File(callback.getRecordDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || file.getPath().equals(recordingPath) || !name.startsWith(callback.getCachePrefix())
                    || !name.endsWith(callback.getFileSuffix())) {
                continue;
            }
            // name: prefix_orderId_startMillis.suffix
            String[] parts = name.substring(0, name.length() - callback.getFileSuffix().length()).split("_");
            long start = file.lastModified();
            try {
                start = Long.parseLong(parts[parts.length - 1]);
            } catch (NumberFormatException ignored) {
            }
            ArrayList<String> orderIds = new ArrayList<>();
            if (parts.length > 2 && !parts[parts.length - 2].isEmpty()) {
                orderIds.add(parts[parts.length - 2]);
            }
            upload(new RecordResult(file.getPath(), orderIds, start, file.lastModified(), file.length(),
                    callback.getTripSceneName()));
        }
    }

    private void notifyFail(RecordResult result, int errNo, Throwable throwable) {
        AppLog.log(LOG_TAG + "upload failed, errno " + errNo + ": " + result);
        AudioUploader.UploadListener l = listener;
        if (l != null) {
            l.onFail(result, errNo, throwable);
        }
    }

    private static byte[] read(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        return data;
    }
}
