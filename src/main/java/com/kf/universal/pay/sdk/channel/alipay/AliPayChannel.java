/*
 * Alipay payment channel. pay runs the Alipay SDK's blocking PayTask on a new background thread.
 * sign and verify open a URL through an ACTION_VIEW intent. Every failure and every pay outcome
 * goes through notifyResult, which builds a PayResult and posts it to the main thread. The
 * PayCallback set through setCallback receives it there, and clearCallback drops it.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.AppUtils;

public class AliPayChannel implements PayChannel {
    private static final String TAG = "AliPay";

    /**
     * Used only by isAppInstalled; sign and verify use the Context passed to them.
     */
    private Context context;
    private PayCallback callback;

    public AliPayChannel(Context context) {
        this.context = context;
    }

    @Override
    public void pay(final Activity activity, final String payString) {
        // An empty order string is reported as RESULT_ERROR at once, and no thread is started.
        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(TAG, "Ali pay failure");
            notifyResult(PayResult.RESULT_ERROR);
            return;
        }
        // PayTask.pay blocks until Alipay returns, so it runs on a new thread instead of the
        // caller's.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payString, true);
                // Parses the raw status string into a result code and memo, then forwards both, so
                // the callback gets the mapped code rather than the raw string.
                PayResult payResult = new PayResult(result);
                notifyResult(payResult.resultCode, payResult.errStr);
                LogUtil.fi(TAG, "Ali pay payString = " + payString);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(PayResult.RESULT_ERROR);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the intent start even when the context passed in is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(PayResult.RESULT_ERROR);
        }
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(PayResult.RESULT_ERROR);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(PayResult.RESULT_ERROR);
        }
    }

    @Override
    public boolean isAppInstalled() {
        // Without a stored context the check cannot run, so the client is treated as not
        // installed.
        if (context == null) {
            return false;
        }
        boolean installed = AppUtils.isAppInstalled(this.context, AlipayConfig.ALIPAY_PACKAGE_NAME);
        LogUtil.fi(TAG, "Ali isAppInstalled = " + installed);
        return installed;
    }

    @Override
    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        this.callback = null;
    }

    /**
     * 通知支付结果
     *
     * @param code 错误码
     * @param errStr 错误信息
     */
    private void notifyResult(final int code, final String... errStr) {
        final com.kf.universal.pay.sdk.channel.alipay.PayResult result = new com.kf.universal.pay.sdk.channel.alipay.PayResult();
        result.resultCode = code;
        // When no message is passed, errStr keeps its default empty string.
        if (errStr != null && errStr.length >= 1) {
            result.errStr = errStr[0];
        }
        LogUtil.fi(TAG, "Ali onAliPayResult errCode = " + result.resultCode + " errStr =  " + result.errStr);
        // Posting to the main looper delivers the callback on the UI thread, even when called from
        // the pay thread. The callback is read when the post runs, so a clearCallback before that
        // drops the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onPayResult(result);
                }
            }
        });
    }
}
