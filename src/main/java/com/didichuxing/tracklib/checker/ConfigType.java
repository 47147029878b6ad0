package com.didichuxing.tracklib.checker;

/** Which part of the tracking config a checker reads. */
public enum ConfigType {
    ACCELERATION,
    JOLT
}
