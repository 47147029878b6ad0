package com.didi.sdk.business.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners the state of the speech engine once the engine is set up; a listener
 * that registers later is told at once.
 */
public final class TtsManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 2;

    public interface TtsListener {
        void onTtsInit(int state);
    }

    private static final TtsManager INSTANCE = new TtsManager();

    private final List<TtsListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int state = STATE_NONE;

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    public void register(TtsListener listener) {
        listeners.add(listener);
        if (state != STATE_NONE) {
            listener.onTtsInit(state);
        }
    }

    public void unregister(TtsListener listener) {
        listeners.remove(listener);
    }

    void onTtsInit(int newState) {
        state = newState;
        for (TtsListener listener : listeners) {
            listener.onTtsInit(newState);
        }
    }
}
