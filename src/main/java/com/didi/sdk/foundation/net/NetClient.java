package com.didi.sdk.foundation.net;

/**
 * The request sender under the name its callers use: {@link NetManager}.
 */
public final class NetClient {

    private NetClient() {
    }

    public static NetManager getInstance() {
        return NetManager.getInstance();
    }

    public static String toUrl(String hostOrUrl) {
        return NetManager.toUrl(hostOrUrl);
    }

    public static String resolveUrl(String hostOrUrl) {
        return NetManager.toUrl(hostOrUrl);
    }
}
