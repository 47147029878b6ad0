package com.didi.sdk.tpush.state;

/**
 * 定义连接状态
 *
 */
public class ConnectionState {

    /**
     * 未初始化
     */
    public static final int STATE_IDLE = 0;

    /**
     * 连接中
     */
    public static final int STATE_CONNECTING = 1;

    /**
     * 已连接上
     */
    public static final int STATE_CONNECTED = 2;
}
