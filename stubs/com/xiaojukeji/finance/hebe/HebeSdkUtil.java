package com.xiaojukeji.finance.hebe;

import android.app.Activity;

/**
 * Stand-in for the Hebe finance SDK's month pay. There is no finance service here: every payment
 * answers unpaid (onPayFail) unless a test's own call sets the next answer with
 * {@link #setNextPaid(boolean)}. The answer comes on the main thread.
 */
public final class HebeSdkUtil {
    private static final HebeSdkUtil INSTANCE = new HebeSdkUtil();
    private static volatile boolean nextPaid;
    private static volatile HebePayKfParams lastParams;

    private HebeSdkUtil() {
    }

    public static HebeSdkUtil getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, HebePayKfParams params, IHebeCallBack.PayCallBack callBack) {
        final boolean paid = nextPaid;
        nextPaid = false;
        lastParams = params;
        activity.runOnUiThread(() -> {
            if (paid) {
                callBack.onPaySuccess();
            } else {
                callBack.onPayFail("month pay is not available");
            }
        });
    }

    /** For tests only: whether the next payment goes through. */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /** For tests only: the order of the last payment asked for. */
    public static HebePayKfParams getLastParams() {
        return lastParams;
    }
}
