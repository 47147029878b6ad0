package com.didi.safety.onesdk.twohundredfortyonegpkjjra;

/**
 * Single-method signal that some work has completed.
 */
public interface DoneListener {
    void onDone();
}
