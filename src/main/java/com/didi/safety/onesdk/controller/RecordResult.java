package com.didi.safety.onesdk.controller;

import java.io.File;

/** One recorded segment: the video as recorded, the file to upload (the video with its header) and what the recorder says of it. */
public class RecordResult {
    private final File videoFile;
    private final File outputFile;
    private final String resultInfo;

    public RecordResult(File videoFile, File outputFile, String resultInfo) {
        this.videoFile = videoFile;
        this.outputFile = outputFile;
        this.resultInfo = resultInfo;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
