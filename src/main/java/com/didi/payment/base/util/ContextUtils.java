package com.didi.payment.base.util;

import android.app.Activity;

/** What the pay pages do with their host activity. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** OK on a closing tip: the host page ends. */
    public static void onOkClicked(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
