/*
 * Base for location requests that gets an HTTP RPC client from a new RpcClient, stored for
 * subclasses to build calls from.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcClient;

public class LocationRpcBase {
    protected HttpRpcClient rpcClient;

    public LocationRpcBase(Context context) {
        rpcClient = new RpcClient(context).getRpcClient("http");
    }
}
