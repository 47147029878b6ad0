package com.didi.safety.onesdk.config;

/** Where a capture page puts its sample video, in pixels. */
public class DetectViewConfig {
    public float videoTopMargin;
    public float videoTranslationY;
}
