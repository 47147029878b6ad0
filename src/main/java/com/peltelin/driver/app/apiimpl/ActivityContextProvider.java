/*
 * Implements ContextApi by passing each call through to app-wide holders: the Application from
 * AppContextProvider, the current FragmentActivity from BaseRawActivity, and the top activity and
 * activity list from the ActivityStack singleton. Nothing is stored here, so each result reflects
 * those holders at call time.
 */
package com.peltelin.driver.app.apiimpl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ContextApi;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.ActivityStack;
import com.peltelin.driver.app.AppContextProvider;

import java.util.List;

public class ActivityContextProvider implements ContextApi {
    @Override
    public Application getApplication() {
        return AppContextProvider.getApplication();
    }

    @Override
    public Context getContext() {
        return AppContextProvider.getApplication().getApplicationContext();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Read from BaseRawActivity rather than ActivityStack, so this and getTopActivity draw on
        // separate sources.
        return BaseRawActivity.getCurrentActivity();
    }

    @Override
    public Activity getTopActivity() {
        return ActivityStack.getInstance().getTopActivity();
    }

    @Override
    public List<Activity> getActivityStack() {
        return ActivityStack.getInstance().getActivities();
    }
}
