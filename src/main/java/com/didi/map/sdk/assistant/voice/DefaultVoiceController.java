package com.didi.map.sdk.assistant.voice;

import android.content.Context;

import java.util.Map;

/**
 * The controller the assistant uses: listening while started, until paused, stopped or
 * released. Recognition itself is the speech SDK's.
 */
public class DefaultVoiceController implements VoiceController {
    private Callback callback;
    private boolean listening;

    public DefaultVoiceController(Context context, VoiceSession session) {
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void start(Map extras) {
        listening = true;
    }

    @Override
    public void pause() {
        listening = false;
    }

    @Override
    public void stop() {
        listening = false;
    }

    @Override
    public void release() {
        listening = false;
        callback = null;
    }
}
