package com.didichuxing.tracklib;

/** Which app hosts the track library; the designated-driver app keeps the library's log off. */
public enum AppSource {
    DIDI_DRIVER,
    DIDI_DESIGNATED_DRIVER
}
