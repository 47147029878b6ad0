/* Stand-in for the in-house speech SDK (errors, logging, prompt sounds, audio reading and voice-activity detection), an outside library that no registry serves. */
package com.didi.speech.asr;

import android.util.Log;

public final class AsrLogger {

    private AsrLogger() {
    }

    public static void logD(String msg) {
        Log.d("Asr", String.valueOf(msg));
    }
}
