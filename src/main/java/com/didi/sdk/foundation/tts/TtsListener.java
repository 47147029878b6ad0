/*
 * Callbacks for a TTS task, each keyed by the task's integer id; onData also carries a byte buffer
 * and a size.
 */
package com.didi.sdk.foundation.tts;

/**
 * Receives events of TTS tasks.
 */
public interface TtsListener {
    void onData(int id, byte[] data, int size);

    void onStatus(int id);

    void onComplete(int id);

    void onCancel(int id);

    void onProgress(int id);

    void onError(int id);
}
