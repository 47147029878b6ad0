package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Follows the activities started and stopped (the app registers it on start) and tells the
 * listeners when the app comes to the front or goes to the back.
 */
public final class AppStateService implements AppStateServiceProvider, Application.ActivityLifecycleCallbacks {

    private static final AppStateService INSTANCE = new AppStateService();

    private final CopyOnWriteArraySet<ForegroundStateChangeListener> listeners = new CopyOnWriteArraySet<>();
    private int startedActivities;

    public static AppStateService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void registerForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterForegroundStateChangeListener(ForegroundStateChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(int state) {
        for (ForegroundStateChangeListener listener : listeners) {
            listener.onForegroundStateChanged(state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++startedActivities == 1) {
            notifyState(STATE_FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyState(STATE_BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
