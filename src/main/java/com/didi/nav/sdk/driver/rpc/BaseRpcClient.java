/*
 * Base for RPC clients: the constructor builds an RpcClient from the context, keeps its https
 * client for raw submissions, and binds the typed service to the subclass's base URL through the
 * two abstract hooks, which run before any subclass field initializers.
 */
package com.didi.nav.sdk.driver.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

public abstract class BaseRpcClient<T extends RpcService> {
    private static final String SCHEME = "https";
    protected T service;
    private HttpRpcClient httpService;
    private RpcClient rpcClient;

    public BaseRpcClient(Context context) {
        // A null context leaves every field null, so service stays null.
        if (context == null) {
            return;
        }
        rpcClient = new RpcClient(context);
        httpService = (HttpRpcClient) rpcClient.getClient(SCHEME);
        setEndpoint(getBaseUrl());
    }

    public void setEndpoint(String endpoint) {
        // Each call replaces service with a new proxy for the same service class.
        service = rpcClient.create(getServiceClass(), endpoint);
    }

    protected abstract String getBaseUrl();

    public void send(Object content) {
        httpService.submit(content);
    }

    protected abstract Class<T> getServiceClass();
}
