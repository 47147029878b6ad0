/*
 * Callback with no arguments that signals something is done.
 */
package com.didi.safety.onesdk.callback;

public interface DoneListener {
    void onDone();
}
