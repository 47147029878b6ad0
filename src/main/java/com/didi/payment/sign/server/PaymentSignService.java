package com.didi.payment.sign.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.RequestParams;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The payment settings page's call: the user's withhold sign info with the bound cards. */
@Interception(HeaderInterceptor.class)
public interface PaymentSignService extends RpcService {

    @Serialization(GsonSerializer.class)
    @Deserialization(GsonDeserializer.class)
    @Path("/web_wallet/passenger/hxz/withholdSignInfo")
    Object getWithholdSignInfo(@RequestParams("") Map<String, Object> params,
                               @TargetThread(ThreadType.MAIN) RpcMarker<BankCardInfo> callback);
}
