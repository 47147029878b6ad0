/*
 * Lazily creates one process-wide RiskApi client. Double-checked locking on a volatile field
 * builds it once. The Context and gateway URL from that first call are kept, so later calls ignore
 * their context and any later change of the debug host.
 */
package com.didichuxing.divideo.http;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcClient;

public final class RiskApiProvider {
    private volatile static RiskApiProvider instance;

    private final RiskApi api;

    private RiskApiProvider(final Context context) {
        RpcClient rpcClient = new RpcClient(context);
        api = rpcClient.create(RiskApi.class, ApiUrls.getGatewayUrl());
    }

    public static RiskApiProvider getInstance(final Context context) {
        if (null == instance) {
            synchronized (RiskApiProvider.class) {
                if (null == instance) {
                    instance = new RiskApiProvider(context);
                }
            }
        }
        return instance;
    }

    public RiskApi getApi() {
        return api;
    }
}
