package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.twohundredfortyoneogcycoj;
import com.didichuxing.foundation.net.rpc.http.twohundredfortyonegpkjjra.twohundredfortyoneryvhm;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneevvjgex;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneiedekmsm;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyonekvzga;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyonetbfau;
import com.didichuxing.foundation.rpc.annotation.twohundredfortyoneyjygwu;
import com.didichuxing.foundation.rpc.twohundredfortyonelyeljvfz;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

/**
 * 支付通道实名认证rpc
 */
@twohundredfortyonekvzga(twohundredfortyonegpkjjra = 30000L)
public interface VerifyRpc extends twohundredfortyonelyeljvfz {

    /**
     * 绑定支付通道
     *
     * @param callback 绑定结果回调
     */
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/channel/bind")
    @twohundredfortyoneryvhm
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = com.didichuxing.foundation.net.rpc.http.twohundredfortyonecccsxyc_2.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object bindChannel(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") Map<String, Object> map,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<BindUrlBean> callback);


    /**
     * 查询支付通道列表
     *
     * @param callback 查询回调
     */
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/v2/channel/list")
    @twohundredfortyoneryvhm
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = twohundredfortyoneogcycoj.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object listChannels(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") @twohundredfortyoneyjygwu(twohundredfortyonegpkjjra = "") Map<String, Object> map,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<VerifyBean> callback);

    /**
     * 通道实名认证
     *
     * @param callback 实名认证回调
     */
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/channel/identity/verify")
    @twohundredfortyoneryvhm
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = com.didichuxing.foundation.net.rpc.http.twohundredfortyonecccsxyc_2.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object verifyChannelIdentity(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") Map<String, Object> map,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<IdentityBean> callback);

    /**
     * 获取实名认证结果
     *
     * @param callback 实名信息回调
     */
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/v2/channel/identity/verify")
    @twohundredfortyoneryvhm
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = com.didichuxing.foundation.net.rpc.http.twohundredfortyonecccsxyc_2.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object verifyIdentityV2(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") Map<String, Object> map,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<IdentityBean> callback);

    /**
     * 查询UnionId
     *
     * @param callback 回调
     */
    @twohundredfortyonetbfau(twohundredfortyonegpkjjra = "/webapp/platform/oauth2/code2UnionId")
    @twohundredfortyoneryvhm
    @twohundredfortyoneiedekmsm(twohundredfortyonegpkjjra = com.didichuxing.foundation.net.rpc.http.twohundredfortyonecccsxyc_2.class)
    @com.didichuxing.foundation.rpc.annotation.twohundredfortyonenrgmigl_2(twohundredfortyonegpkjjra = com.didichuxing.foundation.gson.twohundredfortyonegpkjjra_2.class)
    Object getUnionId(
            @com.didichuxing.foundation.rpc.annotation.twohundredfortyonegpkjjra_2(twohundredfortyonegpkjjra = "") Map<String, Object> map,
            @twohundredfortyoneevvjgex(twohundredfortyonegpkjjra = ThreadType.MAIN) twohundredfortyonelyeljvfz.twohundredfortyonegpkjjra_2<UnionIdBean> callback);


}
