package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;

/**
 * 支付渠道
 */

public interface PayChannel {
    /**
     * 调起支付
     *
     * @param activity {@link Activity}
     * @param payString 支付字段
     */
    void pay(Activity activity, String payString);

    /**
     * Opens an external sign page; failures come back through the callback.
     */
    void sign(Context context, String signUrl);

    void verify(Context context, String verifyUrl);

    boolean isAppInstalled();

    /**
     * 设置支付结果的回调
     *
     * @param callback {@link PayCallback}
     */
    void setCallback(PayCallback callback);


    /**
     * After this, pending results posted to the main thread are dropped.
     */
    void clearCallback();
}
