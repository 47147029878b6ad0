package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.Collections;
import java.util.List;

/**
 * Facade over the {@link ContextApi} found through the service loader: the application context
 * and the activity in front. Without an implementation every getter returns null.
 */
public final class ContextProviderService {

    private static final ContextProviderService INSTANCE = new ContextProviderService();

    private final ContextApi delegate;

    private ContextProviderService() {
        delegate = ServiceLoaders.load(ContextApi.class).get();
    }

    public static ContextProviderService getInstance() {
        return INSTANCE;
    }



    public Application getApplication() {
        return delegate != null ? delegate.getApplication() : null;
    }


    public Context getContext() {
        return delegate != null ? delegate.getContext() : null;
    }



    public String getPackageName() {
        Context context = getContext();
        return context != null ? context.getPackageName() : null;
    }

    public Activity getCurrentActivity() {
        return delegate != null ? delegate.getTopActivity() : null;
    }



    public FragmentActivity getCurrentFragmentActivity() {
        return delegate != null ? delegate.getFragmentActivity() : null;
    }

    public List<Activity> getActivities() {
        List<Activity> activities = delegate != null ? delegate.getActivityStack() : null;
        return activities != null ? activities : Collections.<Activity>emptyList();
    }

    /** The home page, when it is among the open activities. */
    public FragmentActivity getHomePage() {
        Context context = getContext();
        Intent main = context != null ? ActivityService.getInstance().getMainIntent(context) : null;
        if (main == null || main.getComponent() == null) {
            return null;
        }
        for (Activity activity : getActivities()) {
            if (activity instanceof FragmentActivity && activity.getClass().getName().equals(main.getComponent().getClassName())) {
                return (FragmentActivity) activity;
            }
        }
        return null;
    }
}
