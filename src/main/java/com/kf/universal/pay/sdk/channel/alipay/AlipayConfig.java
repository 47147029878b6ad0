/*
 * Constants for the Alipay channel.
 */
package com.kf.universal.pay.sdk.channel.alipay;

public class AlipayConfig {

    /**
     * 支付宝客户端包名，用于判断是否安装客户端
     */
    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
}
