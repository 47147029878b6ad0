/*
 * Gets a channel's mapped pay result; AliPayChannel calls it on the main thread.
 */
package com.kf.universal.pay.sdk.channel.alipay;

public interface PayCallback {
    public void onPayResult(PayResult result);
}
