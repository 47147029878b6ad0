/*
 * Stand-in for the in-house map SDK's certificate pinning helper. The pinning is not rebuilt, like
 * RootCATransporter: the builder is handed back as it came.
 */
package com.didi.map.certificateencryption;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

public final class CertificateEncryptionHelper {
    private CertificateEncryptionHelper() {
    }

    public static HttpRpcClient.Builder configure(HttpRpcClient.Builder builder) {
        return builder;
    }
}
