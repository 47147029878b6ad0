/*
 * Declares the remote endpoints for withhold signing; WithholdServiceImpl obtains an
 * implementation through RpcClient.create. The type-level annotations put every call through
 * HeaderInterceptor, under the /web_wallet/passenger path, with a 30000 ms timeout. Each method
 * sends a parameter map serialized with Gson. The Gson-decoded reply goes to a callback that
 * TargetThread directs to the main thread, and each method returns an Object.
 */
package com.didi.payment.sign.sdk.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

/**
 * The interceptor, base path and 30000 ms (30 s) timeout are declared once here and hold for all
 * four methods below.
 */
@Interception(value = HeaderInterceptor.class)
@Path(value = "/web_wallet/passenger")
@Timeout(value = 30000L)
public interface WithholdRpcService extends RpcService {

    /**
     * Status polling: WithholdServiceImpl.pollSignStatus sends the channel, the polling count and
     * an optional action type, and the reply is decoded as SignStatus.
     */
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path(value = "/withholdPollingQuery")
    Object queryPolling(@Parameter(value = "") Map<String,Object> mapParams,
                        @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignStatus> signResultRpcMarker);

    /**
     * Starts signing: the map carries the bind type and channel, plus an optional app id, return
     * URL, sign scene and callback params; the reply is decoded as SignResult.
     */
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path(value = "/withholdSign")
    Object sign(@Parameter(value = "") Map<String,Object> signParent,
                @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignResult> signResultRpcMarker);


    /**
     * Cancels a signing agreement; the reply is decoded as SignCancelResult rather than
     * SignStatus.
     */
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path(value = "/withholdCancel")
    Object cancelSign(@Parameter(value = "") Map<String,Object> bindTypeParent,
                      @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignCancelResult> cancelSignRpcMarker);

    /**
     * Queries the current sign info using only the common params; it shares the SignStatus reply
     * type with the polling endpoint.
     */
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Path(value = "/withholdSignInfo")
    Object querySignInfo(@Parameter(value = "") Map<String,Object> withholdSignInfo,
                         @TargetThread(value = ThreadType.MAIN) RpcService.Callback<SignStatus> signStatusRpcMarker);

}
