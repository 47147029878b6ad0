package com.didi.sdk.business.api;

/**
 * Whether the app is in front: {@link #STATE_FOREGROUND} while one of its activities is started,
 * {@link #STATE_BACKGROUND} once none is.
 */
public interface AppStateServiceProvider {

    int STATE_FOREGROUND = 1;
    int STATE_BACKGROUND = 2;

    boolean isForeground();

    void registerForegroundStateChangeListener(ForegroundStateChangeListener listener);

    void unregisterForegroundStateChangeListener(ForegroundStateChangeListener listener);

    interface ForegroundStateChangeListener {
        /** @param state {@link #STATE_FOREGROUND} or {@link #STATE_BACKGROUND} */
        void onForegroundStateChanged(int state);
    }
}
