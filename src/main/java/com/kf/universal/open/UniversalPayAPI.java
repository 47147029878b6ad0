package com.kf.universal.open;

import android.app.Activity;

import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.callback.UniversalPayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.sdk.channel.alipay.AliPayChannel;
import com.kf.universal.pay.sdk.channel.alipay.PayChannel;
import com.kf.universal.pay.sdk.channel.alipay.PayResult;

/**
 * The cashier's entry for the app: one payment of an order, its result to the callback.
 */
public final class UniversalPayAPI {
    private UniversalPayAPI() {
    }

    public static void startPayActivity(Activity activity, UniversalPayParams params, final UniversalPayCallback callback) {
        UniversalPayConfig.payParams = params;
        final PayChannel channel = new AliPayChannel(activity);
        channel.setCallback(result -> {
            channel.clearCallback();
            if (callback == null) {
                return;
            }
            if (result.resultCode == PayResult.RESULT_SUCCESS) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        });
        channel.pay(activity, "out_trade_no=" + params.outTradeId + "&access_key_id=" + params.accessKeyId
                + "&source=" + params.source);
    }
}
