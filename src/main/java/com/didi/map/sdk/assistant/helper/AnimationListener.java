package com.didi.map.sdk.assistant.helper;

/**
 * Hears an int animation start, step through its values and end.
 */
public interface AnimationListener {
    void onStart();

    void onProgress(int value);

    void onEnd();
}
