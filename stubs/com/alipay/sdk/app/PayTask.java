package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment app's SDK entry (com.alipay.sdk.app.PayTask). There is no
 * payment app here: every payment answers unpaid ("user cancelled") unless a test's own call
 * sets the answer with {@link #setNextResult(String)}.
 */
public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={unpaid};result={}";
    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    /** Answers in the payment app's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : UNPAID;
    }

    /** For tests only: the answer of the next pay call. */
    public static void setNextResult(String result) {
        nextResult = result;
    }
}
