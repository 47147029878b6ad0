package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The application and its open activities; the app's implementation is found through the service
 * loader by {@link ContextProviderService}.
 */
public interface AppContextApi {

    Application getApplication();

    Context getContext();

    FragmentActivity getCurrentFragmentActivity();

    Activity getCurrentActivity();

    List<Activity> getActivities();
}
