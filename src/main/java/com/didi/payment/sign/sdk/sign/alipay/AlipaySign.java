/*
 * Runs a sign flow that first gets sign data from the server through the shared sign helper and
 * then hands off to an external app by URL. startSign stores the callback and calls
 * signHelper.launch. On success, openAlipay either reports the app as missing, passing a download
 * URL in JSON, or opens newSignUrl with an ACTION_VIEW activity and starts waiting. The
 * signStarted flag makes the next onResumeSign call handleReturn once when the user comes back.
 */
package com.didi.payment.sign.sdk.sign.alipay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.callback.SignCallback;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.BaseSignHandler;
import com.didi.payment.sign.sdk.sign.SignHandler;
import com.didi.payment.sign.sdk.sign.SignResultHandler;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.utils.AppUtil;
import com.didi.payment.sign.utils.LogUtil;

import org.json.JSONObject;

/**
 * 支付宝快捷
 */
public class AlipaySign extends BaseSignHandler implements SignHandler {
    /**
     * Set on every successful server reply, even when the app turns out to be missing, and cleared
     * by the next onResumeSign, so handleReturn runs at most once per launch.
     */
    private boolean signStarted = false;


    public AlipaySign(Context context) {
        super(context);
        signType =134;
    }

    @Override
    public void startSign(SignParam param, SignCallback callback) {
        this.callback = callback;
        String returnUrl = null;
        // Only bind type 13 forwards the caller's returnUrl to the server; every other type sends
        // null.
        if(param.bindType==13){
            returnUrl =param.returnUrl;
        }

        signHelper.launch(param.channelId,param.bindType, null,param.callBackParams,returnUrl,
                new SignResultHandler.Listener() {
                    @Override
                    public void onSuccess(SignResult result) {
                        openAlipay(result);
                    }

                    @Override
                    public void onError(int errNo, String msg) {
                        notifyError(errNo, msg);
                    }
                });
    }

    private void openAlipay(SignResult bindCard) {
        signStarted = true;
        if (isAppInstalled() == false) {
            String errMessage = context.getString(R.string.paymethod_dialog_alipay_not_install);
            String extraInfo =null;
            try{
                JSONObject object =new JSONObject();
                // The download address is sent under the key url. If building the JSON throws,
                // extraInfo stays null and the error is still reported with the message alone.
                object.put("url",bindCard.downLoadUrl);
                extraInfo = object.toString();
            }catch (Exception e){
                e.printStackTrace();
            }
            //未安装支付宝，透传下载地址
            notifyError(-6,errMessage,extraInfo);
        } else {
            // 跳转到支付宝
            if (context != null && !TextUtils.isEmpty(bindCard.newSignUrl)) {
                try {
                    Uri alipayUri = Uri.parse(bindCard.newSignUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, alipayUri);
                    // NEW_TASK lets startActivity work when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    LogUtil.fi("AliPay", "Ali sign signUrl = " + bindCard.newSignUrl);
                    // Reached only when startActivity did not throw; both failure branches just
                    // write a log line.
                    startWaiting();
                } catch (Exception e) {
                    LogUtil.fi("AliPay", "Ali sign failure");
                }
            } else {
                LogUtil.fi("AliPay", "Ali sign failure");
            }
        }
    }

    @Override
    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }
        // The check uses a fixed package name. A null context short-circuits to false above, which
        // openAlipay treats the same as not installed.
        boolean installed = AppUtil.isAppInstalled(context, "com.eg.android.AlipayGphone");
        LogUtil.fi("AliPay", "Ali isAppInstalled = " + installed);
        return installed;
    }

    @Override
    public void onSignError(int errNo) {

    }

    @Override
    public void onResumeSign() {
        if (signStarted == true) {
            // Cleared before handleReturn, so a resume that happens while it runs finds the flag
            // already false.
            signStarted = false;
            handleReturn();
        }
    }
}
