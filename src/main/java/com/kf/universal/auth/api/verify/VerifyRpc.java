package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Parameter;
import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

/**
 * 支付通道实名认证rpc
 */
@Timeout(value = 30000L)
public interface VerifyRpc extends RpcService {

    /**
     * 绑定支付通道
     *
     * @param callback 绑定结果回调
     */
    @Path(value = "/channel/bind")
    @Post
    @Serialization(value = com.didichuxing.foundation.net.rpc.http.FormSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object bindChannel(
            @BodyParameter(value = "") Map<String, Object> map,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<BindUrlBean> callback);


    /**
     * 查询支付通道列表
     *
     * @param callback 查询回调
     */
    @Path(value = "/v2/channel/list")
    @Post
    @Serialization(value = GsonSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object listChannels(
            @BodyParameter(value = "") @Parameter(value = "") Map<String, Object> map,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<VerifyBean> callback);

    /**
     * 通道实名认证
     *
     * @param callback 实名认证回调
     */
    @Path(value = "/channel/identity/verify")
    @Post
    @Serialization(value = com.didichuxing.foundation.net.rpc.http.FormSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object verifyChannelIdentity(
            @BodyParameter(value = "") Map<String, Object> map,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<IdentityBean> callback);

    /**
     * 获取实名认证结果
     *
     * @param callback 实名信息回调
     */
    @Path(value = "/v2/channel/identity/verify")
    @Post
    @Serialization(value = com.didichuxing.foundation.net.rpc.http.FormSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object verifyIdentityV2(
            @BodyParameter(value = "") Map<String, Object> map,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<IdentityBean> callback);

    /**
     * 查询UnionId
     *
     * @param callback 回调
     */
    @Path(value = "/webapp/platform/oauth2/code2UnionId")
    @Post
    @Serialization(value = com.didichuxing.foundation.net.rpc.http.FormSerializer.class)
    @Deserialization(value = com.didichuxing.foundation.gson.GsonDeserializer.class)
    Object getUnionId(
            @BodyParameter(value = "") Map<String, Object> map,
            @TargetThread(value = ThreadType.MAIN) RpcService.Callback<UnionIdBean> callback);


}
