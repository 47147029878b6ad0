package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * Facade over the app's {@link ActivityProvider}, found through the service loader. Without one,
 * every getter returns null.
 */
public final class ActivityService {

    private static final ActivityService INSTANCE = new ActivityService();

    private final ActivityProvider provider = ServiceLoaders.load(ActivityProvider.class).get();

    public static ActivityService getInstance() {
        return INSTANCE;
    }

    public Class<? extends Activity> getLauncherPageClz() {
        return provider != null ? provider.getLauncherClass() : null;
    }

    public Class<? extends Activity> getInnerLauncherPageClz() {
        return provider != null ? provider.getStartClass() : null;
    }

    public FragmentActivity getTopActivity() {
        return provider != null ? provider.getRawActivity() : null;
    }

    public Intent getMainIntent(Context context) {
        return provider != null ? provider.getMainIntent(context) : null;
    }

    /** The bare trip-end page (the cancel page with params_scene 3); null without an app provider. */
    public Intent getTripEndIntent(Context context) {
        return provider != null ? provider.getTripEndIntent(context) : null;
    }

    /** Opens the broad-order page; nothing without an app provider. */
    public void gotoBroadOrder(Context context) {
        if (provider != null) {
            provider.gotoBroadOrder(context);
        }
    }

    /** Opens the launcher with the intent's extras; false without an app provider. */
    public boolean handleLauncherIntent(Context context, Intent intent) {
        return provider != null && provider.handleLauncherIntent(context, intent);
    }
}
