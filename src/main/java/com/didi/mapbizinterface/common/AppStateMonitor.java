package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells map pages when the app goes to the background or comes back, by counting the started
 * activities of the application. init registers once; the listeners hear each change of state
 * with the name of the activity that caused it.
 */
public class AppStateMonitor {

    public enum AppState {
        FOREGROUND, BACKGROUND
    }

    public interface OnAppStateChangedListener {
        void onAppStateChanged(AppState state, String activityName);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    private final List<OnAppStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private int startedCount;
    private AppState state = AppState.FOREGROUND;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        initialized = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1) {
                    changeState(AppState.FOREGROUND, activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0) {
                    startedCount--;
                }
                if (startedCount == 0) {
                    changeState(AppState.BACKGROUND, activity);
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
        });
    }

    private void changeState(AppState newState, Activity activity) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (OnAppStateChangedListener listener : listeners) {
            listener.onAppStateChanged(newState, activity.getClass().getName());
        }
    }

    public AppState getAppState() {
        return state;
    }

    public void addListener(OnAppStateChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAppStateChangedListener listener) {
        listeners.remove(listener);
    }
}
