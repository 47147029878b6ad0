package com.didi.safety.onesdk.listener;

import java.io.File;
import java.util.List;

/** Takes the recording's files once every segment is recorded, and its data and end. */
public interface UploadListener {
    void onFilesReady(List<File> files, String resultInfo);

    void onRecordStop();

    void onData(byte[] bytes);

    void onError(Throwable t);
}
