/*
 * Integer identifiers for the payment channels that a signing request can target, plus a check
 * that a value is one of them.
 */
package com.didi.payment.sign.sdk.open.constant;

public class ChannelId {

    /**
     * WeiXin
     */
    public static final int CHANNEL_WEIXIN = 134;

    /**
     * 翼信通
     */
    public static final int CHANNEL_PRIMARY = 133;

    /**
     * ALI
     */
    public static final int CHANNEL_ALI = 183;

    /**
     * NEW_UNION_PAY
     */
    public static final int CHANNEL_NEW_UNION_PAY = 408;

    /**
     * WEIXIN_SIGN_PROTOCOL
     */
    public static final int CHANNEL_WEIXIN_SIGN_PROTOCOL = 194;

    /**
     * Returns true only when channelId equals one of the five constants above; any other value,
     * including 0 or a negative number, yields false.
     */
    public static boolean isValidChannel(int channelId) {
        return channelId == CHANNEL_WEIXIN
                || channelId == CHANNEL_PRIMARY
                || channelId == CHANNEL_ALI
                || channelId == CHANNEL_NEW_UNION_PAY
                || channelId == CHANNEL_WEIXIN_SIGN_PROTOCOL;
    }

}
