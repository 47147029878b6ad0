/*
 * Callback that receives the new connection status code after each change.
 */
package com.didi.sdk.tpush;

public interface StatusListener {
    /**
     * 当前连接状态变化
     */
    void onStatusChanged(int status);
}
