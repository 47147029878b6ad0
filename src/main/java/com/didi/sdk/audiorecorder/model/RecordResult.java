package com.didi.sdk.audiorecorder.model;

import java.util.List;

/**
 * One finished audio file: where it is, the orders it covers, when it was recorded and who
 * recorded it.
 */
public class RecordResult {
    public final String filePath;
    public final List<String> orderIds;
    public final long startTime;
    public final long endTime;
    public final long duration;
    public final long fileSize;
    public final String caller;

    public RecordResult(String filePath, List<String> orderIds, long startTime, long endTime, long fileSize,
                        String caller) {
        this.filePath = filePath;
        this.orderIds = orderIds;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.fileSize = fileSize;
        this.caller = caller;
    }

    @Override
    public String toString() {
        return "RecordResult{" + filePath + ", orders=" + orderIds + ", " + duration + "ms, " + fileSize + "B, "
                + caller + "}";
    }
}
