/*
 * Stand-in for the customer-service (kefu) SDK's voice panel, which no registry serves: the panel
 * records the driver's voice for the help page and uploads it to the customer-service server, which
 * can't be had here. Asked for a recording, it tells its listener that voice input is unavailable;
 * after onDestroy it tells nothing.
 */
package com.didi.kefu;

import android.app.Activity;

import org.json.JSONObject;

public class KefuVoiceBridge {

    static final String UNAVAILABLE = "voice input is not available";

    private KefuVoiceListener listener;

    public KefuVoiceBridge(KefuVoiceListener listener, Activity activity) {
        this.listener = listener;
    }

    /** The page asks for a voice message to be recorded and uploaded. */
    public void handleVoiceUpload(JSONObject data) {
        if (listener != null) {
            listener.onError(UNAVAILABLE);
        }
    }

    /** The page asks for a voice message to be recorded on the device. */
    public void handleVoiceLocal(JSONObject params) {
        if (listener != null) {
            listener.onError(UNAVAILABLE);
        }
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        listener = null;
    }
}
