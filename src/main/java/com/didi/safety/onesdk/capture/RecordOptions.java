package com.didi.safety.onesdk.capture;

/** The size the recorder records at. */
public class RecordOptions {
    public int width = 640;
    public int height = 480;
}
