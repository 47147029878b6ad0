package com.didi.payment.sign.sdk.server;

import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

/**
 * Builds request parameters and sends them asynchronously; each result arrives through the marker
 * passed in, not through a return value.
 */
public interface WithholdService {

    /**
     * 开始签约
     * @param bindType 签约类型
     * @param appId 签约渠道 appid
     * @param returnUrl 返回地址
     * @param callbackParams 透传给支付服务
     */
    void sign(int channelId, int bindType, String appId, String returnUrl, String callbackParams, RpcService.Callback<SignResult> signResultRpcMarker);

    /**
     * 解约操作
     * @param actionType 操作类型，大于 0 时才传给服务端
     */
    void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> cancelSignRpcMarker);

    /**
     * 轮询签约状态
     * @param channelId 签约渠道
     * @param pollingTimes 轮询次数
     * @param actionType 操作类型，大于 0 时才传给服务端
     */
    void pollSignStatus(int channelId, int pollingTimes, int actionType, RpcService.Callback<SignStatus> signResultRpcMarker);

    /**
     * 查询当前签约状态
     */
    void queryStatus(RpcService.Callback<SignStatus> signStatusRpcMarker);

}
