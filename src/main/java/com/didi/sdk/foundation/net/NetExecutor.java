package com.didi.sdk.foundation.net;

/**
 * The request sender under the name its callers use: {@link NetManager}.
 */
public final class NetExecutor {

    private NetExecutor() {
    }

    public static NetManager getInstance() {
        return NetManager.getInstance();
    }
}
