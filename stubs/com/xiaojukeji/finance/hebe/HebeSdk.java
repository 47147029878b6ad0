package com.xiaojukeji.finance.hebe;

import android.app.Activity;

/**
 * Stand-in for the Hebe finance SDK's password-free sign page. There is no finance service here:
 * every sign answers onFailure unless a test's own call sets the next answer with
 * {@link #setNextSigned(boolean)}. The answer comes on the main thread.
 */
public final class HebeSdk {
    private static final HebeSdk INSTANCE = new HebeSdk();
    private static volatile boolean nextSigned;

    private HebeSdk() {
    }

    public static HebeSdk getInstance() {
        return INSTANCE;
    }

    public void openFreePwd(Activity activity, IHebeCallBack.FreePwdCallBack callBack) {
        final boolean signed = nextSigned;
        nextSigned = false;
        activity.runOnUiThread(() -> {
            if (signed) {
                callBack.onSuccess();
            } else {
                callBack.onFailure();
            }
        });
    }

    /** For tests only: whether the next sign goes through. */
    public static void setNextSigned(boolean signed) {
        nextSigned = signed;
    }
}
