package com.unionpay;

import android.app.Activity;

/**
 * Stand-in for the UnionPay payment SDK's entry (com.unionpay.UPPayAssistEx). There is no UnionPay
 * app here: every payment answers unpaid ("fail") unless a test's own call sets the answer with
 * {@link #setNextResult(String)}. The answer reaches the caller's listener on the main thread, as
 * the "pay_result" the real SDK hands back.
 */
public final class UPPayAssistEx {
    public interface ResultListener {
        void onPayResult(String payResult);
    }

    private static volatile String nextResult;

    private UPPayAssistEx() {
    }

    /** mode "00" is the production environment. */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode,
                               ResultListener listener) {
        final String result = nextResult != null ? nextResult : "fail";
        nextResult = null;
        activity.runOnUiThread(() -> listener.onPayResult(result));
        return 0;
    }

    /** For tests only: the answer of the next payment ("success", "cancel" or "fail"). */
    public static void setNextResult(String result) {
        nextResult = result;
    }
}
