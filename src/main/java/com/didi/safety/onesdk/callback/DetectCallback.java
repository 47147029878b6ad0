/*
 * Listener for a detection run: reports its start, text messages and errors, then delivers the
 * result as raw bytes plus a result bean.
 */
package com.didi.safety.onesdk.callback;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public interface DetectCallback {
    void onStart();

    /**
     * Received message
     */
    void onMessage(String message);

    void onError(Throwable throwable);

    /**
     * 检测完成
     */
    void onDetected(byte[] result, DetectResultBean resultJson);
}
