package com.didi.payment.sign.sdk.open.constant;

/**
 * Result codes: zero is success, positive means signing is still in progress, negatives are
 * failures.
 */
public class SignErrorCode {

    /**
     * 签约成功
     */
    public static final int ERROR_NONE = 0;

    /**
     * 签约失败
     */
    public static final int ERROR_FAIL = -1; // 签约失败

    /**
     * 签约失败
     */
    public static final int ERROR_SIGN_FAIL = -2; // 签约失败

    /**
     * 签约失败
     */
    public static final int ERROR_SIGN_EXCEPTION = -3;  // 签约失败

    /**
     * 签约失败
     */
    public static final int ERROR_SIGN_ABNORMAL = -4;  // 签约失败

    /**
     * 参数错误
     */
    public static final int ERROR_PARAM = -5;  // 参数错误

    /**
     * 授权失败
     */
    public static final int ERROR_AUTH = -6;  // 授权失败

    /**
     * 网络问题
     */
    public static final int ERROR_NETWORK = -7;  // 网络问题

    /**
     * 系统错误
     */
    public static final int ERROR_SYSTEM = -8;  // 系统错误

    /**
     * 签约进行中
     */
    public static final int STATUS_SIGNING = 1;  // 签约进行中


    /**
     * 用户取消
     */
    public static final int ERROR_USER_CANCEL = -9;  // 用户取消
}
