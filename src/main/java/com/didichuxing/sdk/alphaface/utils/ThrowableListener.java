/*
 * Callback that receives the throwables passed to AlphaFace.reportThrowable.
 */
package com.didichuxing.sdk.alphaface.utils;

public interface ThrowableListener {
    void onThrowable(Throwable t);
}
