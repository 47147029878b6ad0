/* Stand-in for the in-house push SDK (see PushClient): the result of a connection attempt. */
package com.didi.sdk.push;

public class PushConnResult {
    /** 0 when the connection came up. */
    private final int type;

    public PushConnResult(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
