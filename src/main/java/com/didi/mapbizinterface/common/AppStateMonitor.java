package com.didi.mapbizinterface.common;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.AppStateServiceProvider;
import com.didi.sdk.business.api.ContextProviderService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells map pages when the app goes to the background or comes back, as the app's
 * {@link AppStateService} sees it. init subscribes once; the listeners hear each change of state
 * with the name of the activity in front.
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
    private final AppStateServiceProvider.ForegroundStateChangeListener appStateListener = foreground ->
            changeState(foreground == AppStateServiceProvider.STATE_FOREGROUND ? AppState.FOREGROUND : AppState.BACKGROUND);
    private boolean initialized;
    private AppState state = AppState.FOREGROUND;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        AppStateService.getInstance().registerForegroundStateChangeListener(appStateListener);
    }

    private void changeState(AppState newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        Activity top = ContextProviderService.getInstance().getCurrentActivity();
        String activityName = top != null ? top.getClass().getName() : null;
        for (OnAppStateChangedListener listener : listeners) {
            listener.onAppStateChanged(newState, activityName);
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
