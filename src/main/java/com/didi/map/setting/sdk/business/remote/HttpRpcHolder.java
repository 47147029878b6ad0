/*
 * Base holder that builds an HTTP RPC client from the given context once, in the constructor, and
 * exposes both the client and the context to subclasses.
 */
package com.didi.map.setting.sdk.business.remote;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcClient;

public class HttpRpcHolder {

    protected HttpRpcClient httpRpc;

    protected Context context;

    public HttpRpcHolder(Context context){
        this.context = context;
        httpRpc = (HttpRpcClient)new RpcClient(context).getClient("http");
    }
}
