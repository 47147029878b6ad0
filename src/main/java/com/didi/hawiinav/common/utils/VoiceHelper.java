package com.didi.hawiinav.common.utils;

import android.content.Context;

/** The one voice-prompt helper of the process, shared by the guidance parts. */
public final class VoiceHelper {
    private static VoiceHelper instance;

    private VoiceHelper() {
    }

    public static synchronized VoiceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceHelper();
        }
        return instance;
    }
}
