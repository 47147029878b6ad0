/*
 * Runs a sign flow that ends in an in-app web page rather than an external app. After
 * signHelper.launch returns sign data, openWebSign appends fixed query pairs to signUrl, opens the
 * result through FinPayPageSDK with the shared token, and starts waiting. signStarted makes the
 * next onResumeSign call handleReturn once. isAppInstalled always reports true, since no app is
 * checked.
 */
package com.didi.payment.sign.sdk.sign.web;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.BaseSignHandler;
import com.didi.payment.sign.sdk.sign.SignHandler;
import com.didi.payment.sign.sdk.sign.SignResultHandler;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.fin.pay.pay.FinPayPageSDK;
import com.kf.universal.base.utils.ParamsUtil;

import java.util.HashMap;
import java.util.Map;

public class WebSign extends BaseSignHandler implements SignHandler {
    private boolean signStarted = false;


    public WebSign(Context context) {
        super(context);
        signType =183;
    }

    @Override
    public void startSign(SignParam param, SignCallback callback) {
        this.callback = callback;
        // Unlike the app-based flow, no return URL is sent for any bind type.
        signHelper.launch(param.channelId,param.bindType, null,
                param.callBackParams,null,
                new SignResultHandler.Listener() {
                    @Override
                    public void onSuccess(SignResult result) {
                        openWebSign(result);
                    }

                    @Override
                    public void onError(int errNo, String msg) {
                        notifyError(errNo, msg);
                    }
                });
    }

    private void openWebSign(SignResult signResult) {
        // Set even when signUrl is empty, so the next resume still runs handleReturn.
        signStarted = true;
        String url = signResult.signUrl;
        if (!TextUtils.isEmpty(url)) {
            StringBuilder builder =new StringBuilder(url);
            // HashMap keeps no fixed order, so the pairs may be appended in any order. Each pair
            // gets a leading ampersand, so a signUrl of .../sign?id=1 becomes
            // .../sign?id=1&utmSource=pigApp&... with the other four pairs after it.
            Map<String ,String > params =new HashMap<>();
            params.put("utmSource","pigApp");
            params.put("utmMedium","pigPay");
            params.put("utmCampaign","agreementPay");
            params.put("utmContent","paySetting");
            params.put("channelId","6019602014086021");

            for(Map.Entry<String,String > entry :params.entrySet()){
                builder.append("&");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            }
            FinPayPageSDK.openNativeWeb(context, builder.toString(),
                    ParamsUtil.getParam(context,"token"),null);
            startWaiting();
        }
    }

    @Override
    public void onSignError(int errNo) {

    }

    @Override
    public void onResumeSign() {
        if (signStarted == true) {
            signStarted = false;
            handleReturn();
        }
    }

    @Override
    public boolean isAppInstalled() {
        return true;
    }
}
