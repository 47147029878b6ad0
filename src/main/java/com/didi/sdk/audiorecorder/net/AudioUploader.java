package com.didi.sdk.audiorecorder.net;

import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.audiorecorder.model.UploadResponse;

import java.util.Map;

/**
 * Sends one audio file's form to the server through the host app's network; the recorder's upload
 * results reach an {@link UploadListener}.
 */
public interface AudioUploader {

    void upload(String url, Map<String, Object> params, Callback callback);

    interface Callback {
        void onResult(UploadResponse response);

        void onFailure();
    }

    interface UploadListener {
        void onSuccess(RecordResult recordResult);

        void onFail(RecordResult recordResult, int errNo, Throwable throwable);
    }
}
