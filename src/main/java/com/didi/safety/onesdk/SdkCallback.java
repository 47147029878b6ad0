package com.didi.safety.onesdk;

/** The caller's end of a OneSdk session; told once, on the main thread. */
public interface SdkCallback {
    void onResult(CollectResult result);
}
