package com.didi.map.sdk.assistant.settings;

import android.content.Context;

import com.didi.map.sdk.assistant.helper.VoiceSettings;

/** The assistant's settings: the urban mode the driver set, and whether voice may be used. */
public class AssistantSettings {
    private static final AssistantSettings INSTANCE = new AssistantSettings();

    private final VoiceGuard voiceGuard = new VoiceGuard();
    private int setUrbo = -1;

    public static AssistantSettings getInstance() {
        return INSTANCE;
    }

    /** The urban mode the driver set, or -1 when unset. */
    public int getSetUrbo() {
        return setUrbo;
    }

    public VoiceGuard getVoiceGuard() {
        return voiceGuard;
    }

    /** Voice is allowed unless recording audio was denied. */
    public static class VoiceGuard {
        public boolean isAllowed(Context context) {
            return !VoiceSettings.getInstance(context).isAudioDenied();
        }
    }
}
