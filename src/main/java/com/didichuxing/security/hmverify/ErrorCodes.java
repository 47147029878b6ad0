/*
 * Integer result codes that HMVerify puts into HMSliderVerifyData results and tracker calls. The
 * 10001–10007 values form one contiguous block, while unknownError sits apart at 2. The codes are
 * plain constants, not an enum, so callers compare raw ints.
 */
package com.didichuxing.security.hmverify;

public class ErrorCodes {
    /**
     * 未知错误
     */
    public static final int unknownError = 2;
    /**
     * 参数错误
     */
    public static final int invalidParam = 10001;
    /**
     * 服务调用(发生网络异常或出现服务端错误)
     */
    public static final int requestFailed = 10002;
    /**
     * 服务侧返回的错误
     */
    public static final int serverError = 10003;
    /**
     * 重复拉起验证码
     */
    public static final int repeatVerify = 10004;
    /**
     * 预加载失败
     */
    public static final int preloadError = 10005;
    /**
     * 未初始化
     */
    public static final int notInitialized = 10006;
    /**
     * 其它错误
     */
    public static final int otherError = 10007;
}
