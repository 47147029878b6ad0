/*
 * Builds request maps for listing, binding and identity-verifying payment channels and for a
 * WeChat UnionId lookup, then hands each map to one of two VerifyRpc clients created in the
 * constructor. Each call pairs string keys from the constants below with values, turning int
 * arguments into strings first. The RPC layer then delivers the typed result to the caller's
 * callback on the main thread. Channel calls go through payChannelRpc, and only getUnionId uses
 * commonRpc. The stored Context supplies the shared public parameters and, for verifyIdentityV2,
 * the token.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayHostUtil;
import com.didi.sdk.business.api.RequestEnvService;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.utils.ParamsUtil;

import java.util.HashMap;

public class VerifyApiImpl implements VerifyApi {

    //验证类型OpType常量
    public static final int OP_TYPE_OPEN_ID = 1;
    public static final int OP_TYPE_AUTH_CODE = 2;
    public static final int OP_TYPE_OPEN_KEY = 3;

    //验证键名
    public static final String OPEN_ID = "open_id";
    public static final String AUTH_CODE = "auth_code";
    public static final String OPEN_KEY = "open_key";
    public static final String TOKEN = "token";
    public static final String PRICE = "price";
    public static final String CHANNEL_ID = "channel_id";
    public static final String OP_TYPE = "op_type";
    public static final String PUBLIC_PARAM = "publicParam";
    public static final String UNIFIED_PRODUCT_ID = "unifiedProductId";
    public static final String BUSINESS_CHANNEL_LIST = "businessChannelList";
    public static final String APP_SOURCE = "appSource";
    public static final String CODE = "code";
    public static final String SOURCE = "source";
    public static final String CALLER = "caller";
    public static final String APP_ID = "app_id";
    public static final String PARAMS = "params";

    /**
     * Kept after construction because every request reads public parameters from it, and
     * verifyIdentityV2 also reads the token from it.
     */
    private Context mContext;

    private VerifyRpc commonRpc;
    private VerifyRpc payChannelRpc;

    public VerifyApiImpl(Context context) {
        mContext = context;
        // Two clients on different hosts: pay channel calls use payChannelRpc, while the UnionId
        // lookup goes through commonRpc.
        // The pay server's base URL setting, when set, stands for the default host.
        String host = PayHostUtil.getHost(context);
        payChannelRpc = new RpcClient(context).create(VerifyRpc.class,
                (TextUtils.isEmpty(host) ? RequestEnvService.getInstance().withHost("https://pay.service.example") : host) + "/web_wallet/passenger/pay");
        commonRpc = new RpcClient(context).create(VerifyRpc.class, RequestEnvService.getInstance().withHost("https://common.service.example"));
    }

    /**
     * Shared parameter set read from the stored Context; callers either add their fields to it
     * directly or nest it as one value under PUBLIC_PARAM.
     */
    private HashMap<String, Object> getPublicParams() {
        return ParamsUtil.getPublicParams(mContext);
    }

    @Override
    public void listChannels(RpcService.Callback<VerifyBean> callback) {
        // Fills the defaults: null appSource and token, and product 0, which is sent as "0".
        listChannelsByProduct(null, null, 0, false, 0, callback);
    }

    @Override
    public void listChannelsByProduct(String appSource, String token, int productId, boolean encryption, int curTripId, RpcService.Callback<VerifyBean> callback) {
        // The request fields are merged into the public parameter map itself rather than nested,
        // and VerifyRpc sends this map as JSON, unlike the form bodies of the other calls.
        HashMap<String, Object> map = getPublicParams();
        map.put(TOKEN, token);
        map.put(UNIFIED_PRODUCT_ID, String.valueOf(productId));
        map.put(APP_SOURCE, appSource);
        payChannelRpc.listChannels(map, callback);
    }

    @Override
    public void bindChannel(int channelId, String token, RpcService.Callback<BindUrlBean> callback) {
        // Starts from a fresh map, so the public parameters appear only once, nested under
        // PUBLIC_PARAM below.
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, token);
        map.put(CHANNEL_ID, String.valueOf(channelId));
        map.put(PUBLIC_PARAM, getPublicParams());
        payChannelRpc.bindChannel(map, callback);
    }

    /**
     * 实名认证
     *
     * @param code {@link #OPEN_ID}
     *             {@link #AUTH_CODE}
     *             {@link #OPEN_KEY}
     */
    @Override
    public void verifyIdentity(int channelId, String token, int unifiedProductId, int opType, String code,
                               RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(TOKEN, token);
        map.put(CHANNEL_ID, String.valueOf(channelId));
        map.put(UNIFIED_PRODUCT_ID, String.valueOf(unifiedProductId));
        // An empty key marks an opType that none of the cases below recognise.
        String authKey = "";
        switch (opType) {
            case OP_TYPE_OPEN_ID:
                authKey = OPEN_ID;
                break;
            case OP_TYPE_AUTH_CODE:
                authKey = AUTH_CODE;
                break;
            case OP_TYPE_OPEN_KEY:
                authKey = OPEN_KEY;
                break;
        }
        // For example, opType 2 with code "x" adds op_type "2" and auth_code "x". An opType of 5
        // leaves authKey empty, so neither op_type nor the code is sent, yet the request still
        // goes out.
        if (!TextUtils.isEmpty(authKey)) {
            map.put(OP_TYPE, String.valueOf(opType));
            map.put(authKey, code);
        }
        map.put(PUBLIC_PARAM, getPublicParams());
        payChannelRpc.verifyChannelIdentity(map, callback);
    }

    /**
     * 获取实名信息
     *
     * @param channelId 支付通道ID
     * @param callback  实名信息回调
     */
    @Override
    public void verifyIdentityV2(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The token comes from the stored parameters, not from the caller as in verifyIdentity.
        map.put(TOKEN, ParamsUtil.getParam(mContext, TOKEN));
        map.put(CHANNEL_ID, String.valueOf(channelId));
        map.put(UNIFIED_PRODUCT_ID, String.valueOf(unifiedProductId));
        map.put(PUBLIC_PARAM, getPublicParams());
        payChannelRpc.verifyIdentityV2(map, callback);
    }

    /**
     * 获取微信UnionId
     *
     * @param code     code
     * @param callback 回调
     */
    @Override
    public void getUnionId(String appId, String code, RpcService.Callback<UnionIdBean> callback) {
        // Goes to commonRpc without any public parameters, with source and caller fixed to
        // constant values.
        HashMap<String, Object> map = new HashMap<>();
        map.put(CODE, code);
        map.put(SOURCE, "weixin_mini");
        map.put(CALLER, "pay_verify");
        map.put(APP_ID, appId);
        commonRpc.getUnionId(map, callback);
    }
}
