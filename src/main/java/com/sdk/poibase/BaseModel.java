/*
 * Base for models that reach remote services through one RpcClient built from the Context given to
 * the constructor. createService wraps each service the client creates in a dynamic proxy backed
 * by RpcInvocationHandler, while createRequest hands out a raw channel for a service path.
 */
package com.sdk.poibase;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcChannel;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.lang.reflect.Proxy;

/**
 * 该类为Model的基类.
 * Context在基类中先作为参数传入，为RpcService的构建统一提供Context
 */
public class BaseModel {

    protected RpcClient rpcClient = null;

    /**
     * Model基类构造函数
     *
     * @param context 不能为空
     */
    public BaseModel(Context context) {
        // A null context fails at construction, so the other methods can use rpcClient right away.
        if (context == null) {
            throw new IllegalArgumentException("baseModel:context空");
        }
        rpcClient = new RpcClient(context);
    }

    public <T extends RpcService> T createService(Class<T> tClass, String servicePath) {
        RpcService service = rpcClient.createService(tClass, servicePath);
        RpcInvocationHandler handler = new RpcInvocationHandler(service);
        // The proxy implements only the interfaces of the service's concrete class, so the result
        // must be cast to one of them.
        return (T) Proxy.newProxyInstance(service.getClass().getClassLoader(), service
                .getClass().getInterfaces(), handler);
    }

    public <T extends RpcChannel<? extends RpcRequest, ? extends RpcResponse>> T createRequest(String servicePath) {
        // An empty or null path yields null rather than a channel.
        if (!TextUtils.isEmpty(servicePath) && rpcClient != null) {
            return rpcClient.getChannel(servicePath);
        }
        return null;
    }

    public Context getContext() {
        if (rpcClient == null) return null;
        return rpcClient.getContext();
    }
}
