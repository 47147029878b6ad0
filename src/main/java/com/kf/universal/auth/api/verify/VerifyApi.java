package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

/**
 * 支付服务
 */
public interface VerifyApi {

    /**
     * 绑定第三方支付
     *
     * @param token       token
     * @param channelId   支付通道ID
     * @param callback 绑定结果回调
     */
    void bindChannel(int channelId, String token, RpcService.Callback<BindUrlBean> callback);

    /**
     * 获取绑卡通道列表
     *
     * @param callback 查询回调
     */
    void listChannels(RpcService.Callback<VerifyBean> callback);

    /**
     * 获取绑卡通道列表
     *
     * @param callback 查询回调
     */
    void listChannelsByProduct(String appSource, String token, int productId, boolean encryption, int curTripId, RpcService.Callback<VerifyBean> callback);

    /**
     * 实名认证
     *
     * @param code     按opType存入的键名提交：
     *                 {@link VerifyApiImpl#OPEN_ID}
     *                 {@link VerifyApiImpl#AUTH_CODE}
     *                 {@link VerifyApiImpl#OPEN_KEY}
     * @param opType   验证类型，决定code使用的键名
     * @param callback 实名认证回调
     */
    void verifyIdentity(int channelId, String token, int unifiedProductId, int opType, String code,
                        RpcService.Callback<IdentityBean> callback);

    /**
     * 获取实名信息
     *
     * @param channelId 支付通道ID
     * @param callback  实名信息回调
     */
    public void verifyIdentityV2(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback);

    /**
     * @param appId    微信appId
     * @param code     code
     * @param callback 回调
     */
    void getUnionId(String appId, String code, RpcService.Callback<UnionIdBean> callback);

}
