/*
 * Acts as the payment base module's login delegate. buildLoginParams returns the sign session's
 * token together with fixed language, terminal and device fields. Login is always reported as
 * required, and onLoginRequired asks the host view layer to log in by sending a doLogin action
 * through PayViewHelper.
 */
package com.didi.payment.sign.server;

import android.content.Context;

import com.didi.payment.base.login.PayLoginConfig;
import com.didi.payment.base.view.PayViewHelper;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.sdk.device.DeviceIdUtil;
import com.didi.sdk.util.SystemUtil;

import java.util.HashMap;

public class LoginParamsProvider implements PayLoginConfig.LoginDelegate {

    private KFSignParms kfSignParams;

    public LoginParamsProvider(KFSignParms params) {
        this.kfSignParams = params;
    }

    @Override
    public HashMap<String, Object> buildLoginParams(Context context) {
        // A new map is built on each call, so a caller can add keys without affecting later calls.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", kfSignParams.token);//token
        paramsMap.put("lang", "zh-CN");
        paramsMap.put("suuid", DeviceIdUtil.getSuuid());
        paramsMap.put("ddfp", SystemUtil.getIMEI());
        paramsMap.put("terminal_id", "4000");
        paramsMap.put("appversion", SystemUtil.getVersionName(context));
        paramsMap.put("datatype", "1");
        return paramsMap;
    }

    @Override
    public boolean isLoginRequired(Context context) {
        return true;
    }


    @Override
    public void onLoginRequired(Context context) {
        PayViewHelper.sendAction(context, "doLogin");
    }

}
