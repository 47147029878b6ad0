package com.didi.sdk.business.api;

import android.app.Activity;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Tells the business part's own screens (orders offered, dispatch tasks, settings of this part)
 * and the screens of an order being served from the rest of the app.
 */
public final class BusinessActivityChecker {

    private static final BusinessActivityChecker INSTANCE = new BusinessActivityChecker();

    private BusinessActivityChecker() {
    }

    public static BusinessActivityChecker getInstance() {
        return INSTANCE;
    }

    /** A screen of the business part, that is one under its package. */
    public boolean isBusinessActivity(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith("com.didi.sdk.business.");
    }

    /** A screen that says it shows an order being served. */
    public boolean isServingActivity(Activity activity) {
        return activity instanceof BaseRawActivity && ((BaseRawActivity) activity).isServing();
    }
}
