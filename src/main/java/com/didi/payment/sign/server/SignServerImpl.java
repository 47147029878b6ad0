/*
 * Implements the sign server calls by filling a parameter map and passing it to a SignRpcApi
 * proxy. The constructor takes the base URL from PayHostUtil, falls back to PAY_URL passed through
 * RequestEnvService.withHost, and creates the proxy once. Each call starts from buildBaseParams,
 * then adds its own keys before calling the matching endpoint.
 */
package com.didi.payment.sign.server;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayHostUtil;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.sdk.device.DeviceIdUtil;
import com.didi.sdk.util.SystemUtil;
import com.kf.universal.base.utils.ParamsUtil;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.HashMap;

public class SignServerImpl implements SignServer {

    private static final String CHECK_INSURANCE_KEY = "checkInsurance";
    private static final String CITY_ID_KEY = "fcityid";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String AUTH_KEY = "auth";


    private static final String CARD_CATEGORY_KEY = "cardCategory";

    private static final String CLOSE_KEY = "close";
    /**
     * Created only in the constructor, so the host stays fixed for the lifetime of this instance.
     */
    private SignRpcApi rpcClient;
    private KFSignParms kfSignParams;
    private Context context;


    public SignServerImpl(Context context, KFSignParms params) {
        this.context = context;
        this.kfSignParams = params;
        String baseUrl = PayHostUtil.getHost(context);
        // TextUtils.isEmpty covers both null and empty hosts, so either one triggers the PAY_URL
        // fallback.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = RequestEnvService.getInstance().withHost(ServerUrls.PAY_URL);
        }
        rpcClient = new RpcClient(context).create(SignRpcApi.class, baseUrl);
    }


    private HashMap<String, Object> buildBaseParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", kfSignParams.token);
        map.put("terminal_id", "4000");
        map.put("appversion", SystemUtil.getVersionName(context));
        map.put("datatype", "1");
        map.put("ddfp", SystemUtil.getIMEI());
        map.put("suuid", DeviceIdUtil.getSuuid());
        // The public pay params, with this sign session's token and device fields over them.
        HashMap<String, Object> params = ParamsUtil.getPublicParams(context);
        params.putAll(map);
        return params;
    }

    @Override
    public void getSignStatus(boolean checkInsurance, int bindType, RpcService.RpcMarker<SignStatus> callback) {
        HashMap<String, Object> map = buildBaseParams();
        // The boolean goes out as an integer, 1 for true and 0 for false.
        map.put(CHECK_INSURANCE_KEY, checkInsurance ? 1 : 0);
        // The city id comes from the shared trip_city_id param rather than from the caller, and is
        // sent under the key fcityid.
        map.put(CITY_ID_KEY, ParamsUtil.getParam(context, "trip_city_id"));
        map.put("bind_type", bindType);
        rpcClient.getWithholdSignInfo(map, callback);
    }

    @Override
    public void getSignInfo(int channelId, RpcService.RpcMarker<SignInfo> callback) {
        HashMap<String, Object> map = buildBaseParams();
        // getSignInfo reaches the setDefaultChannel endpoint with channel_id set to the given
        // channel.
        map.put(CHANNEL_ID_KEY, channelId);
        rpcClient.setDefaultChannel(map, callback);
    }

    @Override
    public void setAutoPay(String cardCategory, boolean isOpen, RpcService.RpcMarker<BaseResponse> callback) {
        HashMap<String, Object> map = buildBaseParams();
        map.put(CARD_CATEGORY_KEY, cardCategory);
        // close is the inverse of isOpen: true sends "0" and false sends "1". Both go as strings,
        // unlike the integer checkInsurance flag.
        map.put(CLOSE_KEY, isOpen ? "0" : "1");
        rpcClient.setAutoPay(map, callback);
    }

}
