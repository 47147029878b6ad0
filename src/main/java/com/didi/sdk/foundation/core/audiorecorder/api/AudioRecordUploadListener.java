package com.didi.sdk.foundation.core.audiorecorder.api;

import java.util.List;

/**
 * Result of uploading a recorded audio file.
 */
public interface AudioRecordUploadListener {

    void onUploadSuccess(SimpleRecord record);

    void onUploadFail(SimpleRecord record, int errNo, Throwable throwable);

    /** An uploaded file: path, the orders it covers, start and end time, duration, size, caller. */
    class SimpleRecord {
        public final String filePath;
        public final List<String> orderIds;
        public final long startTime;
        public final long endTime;
        public final long duration;
        public final long fileSize;
        public final String caller;

        public SimpleRecord(String filePath, List<String> orderIds, long startTime, long endTime, long duration,
                            long fileSize, String caller) {
            this.filePath = filePath;
            this.orderIds = orderIds;
            this.startTime = startTime;
            this.endTime = endTime;
            this.duration = duration;
            this.fileSize = fileSize;
            this.caller = caller;
        }
    }
}
