package com.didi.sdk.foundation.net;

/**
 * The request sender under the name its callers use: {@link NetManager}.
 */
public final class NetRequestManager {

    private NetRequestManager() {
    }

    public static NetManager getInstance() {
        return NetManager.getInstance();
    }

    public static NetManager get() {
        return NetManager.getInstance();
    }
}
