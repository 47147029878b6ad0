package com.didi.safety.onesdk.config;

/** How a camera detection runs; steps without a camera have none. */
public class DetectConfig {
}
