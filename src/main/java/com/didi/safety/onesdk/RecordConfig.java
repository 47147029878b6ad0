package com.didi.safety.onesdk;

/**
 * How a capture records and detects: which recorder and camera, whether and how frames are
 * detected, and how the recorded file is written.
 */
public class RecordConfig {
    private boolean useGlRecorder;
    private int detectMode;
    private int cameraId;
    private boolean detectEnabled;
    private boolean skipDetect;
    private boolean backCamera = true;
    private int[] detectTypes;
    private float[] thresholds;
    private int[] detectOptions;
    private boolean skipWhileSaving;
    private boolean lowQualityCase;
    private boolean writeHeader;
    private String header;
    /** The tags of the preview frames, told to the detection. */
    private String[] previewTags;

    public boolean isUseGlRecorder() {
        return useGlRecorder;
    }

    public void setUseGlRecorder(boolean useGlRecorder) {
        this.useGlRecorder = useGlRecorder;
    }

    /** 0: portrait frames rotated by the camera's side, 1: frames as they come. */
    public int getDetectMode() {
        return detectMode;
    }

    public void setDetectMode(int detectMode) {
        this.detectMode = detectMode;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public boolean isDetectEnabled() {
        return detectEnabled;
    }

    public void setDetectEnabled(boolean detectEnabled) {
        this.detectEnabled = detectEnabled;
    }

    /** Frames go to the result without detection. */
    public boolean isSkipDetect() {
        return skipDetect;
    }

    public void setSkipDetect(boolean skipDetect) {
        this.skipDetect = skipDetect;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
    }

    public int[] getDetectTypes() {
        return detectTypes;
    }

    public void setDetectTypes(int[] detectTypes) {
        this.detectTypes = detectTypes;
    }

    public float[] getThresholds() {
        return thresholds;
    }

    public void setThresholds(float[] thresholds) {
        this.thresholds = thresholds;
    }

    public int[] getDetectOptions() {
        return detectOptions;
    }

    public void setDetectOptions(int[] detectOptions) {
        this.detectOptions = detectOptions;
    }

    /** No frames are detected while the recorder saves a segment. */
    public boolean isSkipWhileSaving() {
        return skipWhileSaving;
    }

    public void setSkipWhileSaving(boolean skipWhileSaving) {
        this.skipWhileSaving = skipWhileSaving;
    }

    /** The segment is also kept as a low-quality case. */
    public boolean isLowQualityCase() {
        return lowQualityCase;
    }

    public void setLowQualityCase(boolean lowQualityCase) {
        this.lowQualityCase = lowQualityCase;
    }

    /** The header is written in front of the recorded file. */
    public boolean isWriteHeader() {
        return writeHeader;
    }

    public void setWriteHeader(boolean writeHeader) {
        this.writeHeader = writeHeader;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPreviewTags(String[] previewTags) {
        this.previewTags = previewTags;
    }
}
