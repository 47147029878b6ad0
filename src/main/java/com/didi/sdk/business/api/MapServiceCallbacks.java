package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Tracking callbacks of the map and page services; {@link Callback2} names the tracked page of a
 * fragment or an activity.
 */
public interface MapServiceCallbacks {

    interface Callback2 {
        String getFragmentTag(Fragment fragment);

        String getActivityTag(Activity activity);
    }
}
