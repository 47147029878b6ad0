package com.didi.sdk.foundation.net;

/**
 * The request sender under the name its callers use: {@link NetManager}.
 */
public final class NetEngine {

    private NetEngine() {
    }

    public static NetManager getInstance() {
        return NetManager.getInstance();
    }
}
