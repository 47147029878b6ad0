/* Stand-in for the in-house speech SDK (errors, logging, prompt sounds, audio reading and voice-activity detection), an outside library that no registry serves. */
package com.didi.speech.asr;

import org.json.JSONException;
import org.json.JSONObject;

/** A recognition error as the pipeline passes it on: {"code": n, "message": text}. */
public final class AsrError {

    private AsrError() {
    }

    public static JSONObject create(int code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return error;
    }

    public static final class Message {
        public static final String NO_NETWORK = "no network";

        private Message() {
        }
    }
}
