package com.didi.safety.onesdk.segment;

/** One segment to record: where its video and frames go, its size and rotation. */
public class RecordSegment {
    public boolean hasOutputPath;
    public String videoPath;
    public String frameOutputDir;
    public int width;
    public int height;
    public int rotation;
}
