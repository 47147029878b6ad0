package com.didi.mait.sdk.bundle;

/** The result of a bundle request: 0 and the data, or an error code. */
public interface BundleCallback<T> {
    void onResult(int code, T data);
}
