package com.didi.mait.sdk.http;

import java.io.File;

/** The course of a file download. */
public interface DownloadListener {
    void onStart();

    void onProgress(float progress);

    void onSuccess(File file);

    void onFailure(Exception exception);
}
