package com.didi.map.sdk.assistant.voice;

import java.util.Map;

/** Drives speech recognition for one voice session. */
public interface VoiceController {

    /** Receives what the recognizer heard. */
    interface Callback {
        void onResult(String text, String featureExtractionJson);
    }

    void setCallback(Callback callback);

    void start(Map extras);

    void pause();

    void stop();

    void release();
}
