package com.didi.map.sdk.assistant;

/** The steps of one voice assistant's life that its session and the page drive. */
public interface VoiceLifecycle {
    void onReady();

    void onVisibilityChanged(boolean visible);

    void multiTurnWakeUp();

    void cancel();

    void stop();

    void onPause();

    void onEnd();

    void pause();

    void restart();
}
