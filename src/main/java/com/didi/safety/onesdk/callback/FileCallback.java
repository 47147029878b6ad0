/*
 * Callback for a file task: onStart, then onSuccess with the produced files and raw bytes, or
 * onError with the exception.
 */
package com.didi.safety.onesdk.callback;

import java.io.File;
import java.util.List;

public interface FileCallback {

    void onStart();

    void onSuccess(FileResult fileResult);

    void onError(Exception e);

    class FileResult {
        public List<File> files;
        public byte[] data;
    }
}
