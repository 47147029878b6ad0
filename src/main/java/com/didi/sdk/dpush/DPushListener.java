/*
 * Base class for push receivers that fixes each listener's message code, sub-code and the thread
 * mode its onReceive is delivered on. The shorter constructors chain to the full one. A missing
 * code becomes VALUE_INVALID, a missing subCode becomes VALUE_DEFAULT and a missing mode becomes
 * ThreadMode.MAIN, so the no-argument form gives code -1, sub-code 0 and MAIN.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.dpush.thread.ThreadMode;

public abstract class DPushListener {
    // 无效 code
    public static final int VALUE_INVALID = -1;
    public static final int VALUE_DEFAULT = 0;

    private final ThreadMode threadMode;
    private final int code;
    /**
     * 默认 0
     */
    private final int subCode;

    public DPushListener() {
        this(VALUE_INVALID, VALUE_DEFAULT);
    }

    public DPushListener(int code) {
        this(code, VALUE_DEFAULT);
    }

    public DPushListener(int code, int subCode) {
        this(code, subCode, ThreadMode.MAIN);
    }

    public DPushListener(int code, int subCode, ThreadMode threadMode) {
        this.threadMode = threadMode;
        this.code = code;
        this.subCode = subCode;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public abstract void onReceive(byte[] data);
}
