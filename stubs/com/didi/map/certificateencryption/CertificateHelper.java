/*
 * Stand-in for the in-house map SDK's certificate pinning helper. As with RootCATransporter, the
 * pinning is not rebuilt: the client builder is handed back as it is.
 */
package com.didi.map.certificateencryption;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

public final class CertificateHelper {
    private CertificateHelper() {
    }

    public static HttpRpcClient.Builder apply(HttpRpcClient.Builder builder) {
        return builder;
    }
}
