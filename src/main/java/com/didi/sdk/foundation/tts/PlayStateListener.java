package com.didi.sdk.foundation.tts;

/**
 * Events of one play task, by its id: started, stopped (cancelled), failed, a status, and the end
 * with whether it played through.
 */
public interface PlayStateListener {
    void onStart(int id);

    void onStop(int id);

    void onFailure(int id);

    void onStatus(int id);

    void onComplete(boolean result);
}
