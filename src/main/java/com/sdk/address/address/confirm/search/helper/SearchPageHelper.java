package com.sdk.address.address.confirm.search.helper;

import android.app.Activity;

import com.peltelin.driver.app.ActivityStack;
import com.sdk.address.fastframe.BaseActivity;

import java.util.List;

/**
 * Closes the whole stack of address search pages once one of them has delivered its result.
 */
public final class SearchPageHelper {

    private SearchPageHelper() {
    }

    /** Finishes every other open address page; the caller finishes itself. */
    public static void finishAll(Activity current) {
        List<Activity> activities = ActivityStack.getInstance().getActivities();
        for (Activity activity : activities) {
            if (activity != current && activity instanceof BaseActivity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
