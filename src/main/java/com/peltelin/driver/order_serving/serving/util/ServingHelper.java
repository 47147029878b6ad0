/*
 * A lazily created, synchronized singleton that forwards a message to InterceptRouter only when
 * both the activity and the content are non-null; the activity itself is not passed on.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.didi.sdk.business.api.InterceptRouter;

public final class ServingHelper {

    private static ServingHelper INSTANCE;

    private ServingHelper() {
    }

    public static synchronized ServingHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ServingHelper();
        }
        return INSTANCE;
    }

    public void showMessage(final Activity activity, final String content) {
        if (activity != null && content != null) {
            InterceptRouter.getInstance().showMessage(content);
        }
    }
}
