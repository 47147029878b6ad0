/*
 * A lazily created singleton that stores one ActivityCallback, which receives an Activity.
 * getInstance is synchronized, so concurrent first calls share one instance. The callback stays
 * null until setCallback stores one.
 */
package com.didi.sdk.immersive;

import android.app.Activity;

public class ImmersiveManager {

    public static ImmersiveManager instance;
    public ActivityCallback callback;

    private ImmersiveManager() {

    }

    public synchronized static ImmersiveManager getInstance() {
        if (instance == null) {
            instance = new ImmersiveManager();
        }
        return instance;
    }

    public ActivityCallback getCallback() {
        return callback;
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public interface ActivityCallback {
        void onActivity(Activity activity);
    }
}
