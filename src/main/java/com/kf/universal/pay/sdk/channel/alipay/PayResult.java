/*
 * Holds an Alipay pay outcome. The raw string has the form
 * resultStatus={...};memo={...};result={...}. It is split on ';', each field's braced value is
 * taken out, and the status is mapped to a result code. The memo becomes errStr.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.text.TextUtils;

/**
 * 阿里支付的结果
 */
public class PayResult {
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PROCESSING = "8000";
    private static final String STATUS_PENDING = "6004";
    private static final String STATUS_CANCEL = "6001";
    private static final String STATUS_NETWORK_ERROR = "6002";
    private static final String STATUS_FAIL = "4000";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = -1;
    public static final int RESULT_FAIL = -2;
    /**
     * Default code, kept by the empty constructor and by any status that is not mapped below.
     */
    public static final int RESULT_ERROR = -9999999;

    /**
     * 支付渠道错误码
     */
    public int resultCode = RESULT_ERROR;

    /**
     * 支付渠道错误信息
     */
    public String errStr = "";

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult() {
    }

    /**
     * Example: "resultStatus={6001};memo={cancelled};result={}" gives resultCode -1 and errStr
     * "cancelled". An empty input keeps RESULT_ERROR and an empty errStr.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // resultStatus is tested before result because "resultStatus" also starts with
            // "result", and the order keeps it from being read as the result field.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
        // 9000 maps to success and 6001 to cancel, while 4000 and 6002 both map to fail. 8000,
        // 6004 and any other status keep RESULT_ERROR.
        if (TextUtils.equals(resultStatus, STATUS_SUCCESS)) {
            resultCode = RESULT_SUCCESS;
        } else if (TextUtils.equals(resultStatus, STATUS_CANCEL)) {
            resultCode = RESULT_CANCEL;
        } else if (TextUtils.equals(resultStatus, STATUS_FAIL)
                || TextUtils.equals(resultStatus, STATUS_NETWORK_ERROR)) {
            resultCode = RESULT_FAIL;
        }
        // If the raw string had no memo field, errStr becomes null here.
        errStr = memo;
    }

    /**
     * @param content 带解析的字符串
     * @param key 需要获取的key
     * @return 阿里回调ResultStatus字符串中解析出memo或者是result
     */
    private String getValue(String content, String key) {
        // Example: for "memo={ok}" with key memo, the prefix "memo={" ends at index 6 and the last
        // '}' is at 8, which gives "ok".
        String prefix = key + "={";
        // 将对应的key后面的值所在的截取出来，不包括{}
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }
}
