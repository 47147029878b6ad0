/*
 * Implements the withhold service: each call builds a parameter map and forwards it, with the
 * caller's callback, to the matching remote endpoint. The constructor resolves the host once and
 * creates the RPC service, so all four operations use that host and the stored context. Sign,
 * cancel and poll add the channel id, and for CHANNEL_WEIXIN_SIGN_PROTOCOL they also add a sign
 * scene of 1. The status query sends the common params alone.
 */
package com.didi.payment.sign.sdk.server;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.utils.ParamsUtil;
import com.didi.payment.base.utils.PayHostUtil;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.payment.sign.sdk.open.constant.ChannelId;
import com.didi.payment.sign.sdk.server.bean.SignCancelResult;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

/**
 * Every request starts from the public params of ParamsUtil, and optional fields are added
 * only when present.
 */
public class WithholdServiceImpl implements WithholdService {

    /**
     * Kept so that every request can build its common params from it.
     */
    private Context context;
    private WithholdRpcService service;

    public WithholdServiceImpl(Context context) {

        this.context = context;

        // Prefers the configured pay host; if that is null or empty, it falls back to a default
        // host passed through RequestEnvService.withHost.
        String payUrl = PayHostUtil.getHost(context);
        if (TextUtils.isEmpty(payUrl)) {
            payUrl = RequestEnvService.getInstance().withHost("https://pay.example");
        }
        service = new RpcClient(context).create(WithholdRpcService.class, payUrl);
    }

    /**
     * Key strings for the request maps sent to the endpoints.
     */
    public final static String BIND_TYPE = "bind_type";
    public final static String SIGN_SCENE = "sign_scene";
    public final static String CHANNEL_ID = "channel_id";
    public final static String ACTION_TYPE = "action_type";
    public final static String POLLING_TIMES = "polling_times";
    public final static String RETURN_URL = "return_url";
    public static final String SIGN_SCENE_2 = "sign_scene";
    public static final String SIGN_CHANNEL_APPID = "sign_channel_appid";
    public static final String CALLBACK_PARAMS = "callback_params";

    /**
     * Starting point for every request map; the methods below put their own keys into the map this
     * returns.
     */
    private HashMap<String, Object> buildParams() {
        return ParamsUtil.getPublicParams(context);
    }

    @Override
    public void sign(int channelId, int bindType, String appId, String returnUrl, String callbackParams, RpcService.Callback<SignResult> signResultRpcMarker) {
        HashMap<String, Object> parent = buildParams();
        parent.put(BIND_TYPE, bindType);
        parent.put(CHANNEL_ID,channelId);
        // A null or empty app id or return URL is left out rather than sent as a blank value.
        if (!TextUtils.isEmpty(appId)) {
            parent.put(SIGN_CHANNEL_APPID, appId);
        }
        if (!TextUtils.isEmpty(returnUrl)) {
            parent.put(RETURN_URL, returnUrl);
        }
        // Only channel 194 gets sign_scene=1; requests for other channels carry no scene key.
        if (channelId == ChannelId.CHANNEL_WEIXIN_SIGN_PROTOCOL) {
            parent.put(SIGN_SCENE, 1);
        }
        if (!TextUtils.isEmpty(callbackParams)) {
            parent.put(CALLBACK_PARAMS, callbackParams);
        }
        service.sign(parent,signResultRpcMarker);

    }

    @Override
    public void cancelSign(int channelId, int actionType, RpcService.Callback<SignCancelResult> cancelSignRpcMarker) {
        HashMap<String, Object> parent = buildParams();
        parent.put(CHANNEL_ID, channelId);
        // An action type of zero or below is left out, so callers can pass 0 to send no action
        // type.
        if (actionType > 0) {
            parent.put(ACTION_TYPE, actionType);
        }
        if (channelId == ChannelId.CHANNEL_WEIXIN_SIGN_PROTOCOL) {
            parent.put(SIGN_SCENE, 1);
        }
        service.cancelSign(parent,cancelSignRpcMarker);
    }

    @Override
    public void pollSignStatus(int channelId,int pollingTimes, int actionType, RpcService.Callback<SignStatus> signResultRpcMarker) {
        HashMap<String, Object> parent = buildParams();
        parent.put(CHANNEL_ID, channelId);
        // The polling count is always sent, unlike the optional action type.
        parent.put(POLLING_TIMES, pollingTimes);
        if (actionType > 0) {
            parent.put(ACTION_TYPE, actionType);
        }
        if (channelId == ChannelId.CHANNEL_WEIXIN_SIGN_PROTOCOL) {
            parent.put(SIGN_SCENE, 1);
        }
        service.queryPolling(parent, signResultRpcMarker);
    }

    /**
     * Adds no channel or action keys; the request carries only the common params.
     */
    @Override
    public void queryStatus(RpcService.Callback<SignStatus> signStatusRpcMarker) {
        HashMap<String, Object> parent = buildParams();
        service.querySignInfo(parent,signStatusRpcMarker);
    }
}
