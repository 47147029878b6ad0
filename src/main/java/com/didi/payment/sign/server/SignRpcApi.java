/*
 * Declares four endpoints under /web_wallet/passenger, which SignServerImpl turns into a client
 * with RpcClient.create. Each method takes one flat map annotated RequestParams with an empty
 * name, uses Gson to serialize and deserialize, and delivers its typed reply to the RpcMarker
 * callback on the main thread, so callbacks may touch views directly. Only setAutoPay carries the
 * Post annotation. HeaderInterceptor is applied to every call declared here.
 */
package com.didi.payment.sign.server;

import com.didi.payment.base.interceptor.HeaderInterceptor;
import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.RequestParams;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

/**
 * The Timeout value 30000L on the interface covers all four methods, so no method sets its own.
 */
@Timeout(30000L)
@Interception(HeaderInterceptor.class)
public interface SignRpcApi extends RpcService {

    /**
     * 绑卡相关接口
     * 获取签约状态
     *
     * @param params   参数
     * @param callback 回调
     * @return 返回
     */
    @Serialization(GsonSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.Deserialization(GsonDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.Path("/web_wallet/passenger/hxz/withholdSignInfo")
    Object getWithholdSignInfo(@RequestParams("") Map<String, Object> params,
                                  @TargetThread(ThreadType.MAIN) RpcMarker<SignStatus> callback);


    /**
     * 设置默认渠道
     */
    @Serialization(GsonSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.Deserialization(GsonDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.Path("/web_wallet/passenger/setDefaultChannel")
    Object setDefaultChannel(@RequestParams("") Map<String, Object> params,
                                @TargetThread(ThreadType.MAIN) RpcMarker<SignInfo> callback);

    /**
     * 获取绑卡列表
     */
    @Serialization(GsonSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.Deserialization(GsonDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.Path("/web_wallet/passenger/external/card/query_list")
    Object getCardList(@RequestParams("") Map<String, Object> params,
                          @TargetThread(ThreadType.MAIN) RpcMarker<BankCardInfo> callback);

    /**
     * 设置自动支付
     */
    @Post
    @Serialization(GsonSerializer.class)
    @com.didichuxing.foundation.rpc.annotation.Deserialization(GsonDeserializer.class)
    @com.didichuxing.foundation.rpc.annotation.Path("/web_wallet/passenger/external/card/autopay/set")
    Object setAutoPay(@RequestParams("") Map<String, Object> params,
                        @TargetThread(ThreadType.MAIN) RpcMarker<BaseResponse> callback);


}
