package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * The application and its activities, as the app's host gives them.
 */
public interface ContextApi {

    Application getApplication();

    Context getContext();

    FragmentActivity getFragmentActivity();

    Activity getTopActivity();

    List<Activity> getActivityStack();
}
