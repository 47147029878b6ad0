/*
 * Holds a page's title, subtitle and activity; the activity is only weakly referenced, so this
 * holder alone does not keep it from being collected.
 */
package com.didi.unifylogin.listener.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class LoginPageInfo {
    private String title;
    private String subtitle;
    private WeakReference<Activity> activityRef;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * setActivity must run first, because activityRef starts null; afterwards this returns null
     * once the activity has been collected.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
