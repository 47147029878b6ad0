/* Stand-in for the in-house speech SDK (speechmic event bus, microphone and audio helpers), an outside library that no registry serves. */
package com.didi.speechmic;

import org.json.JSONObject;

/** Hands an event to a pipeline stage; a null stage drops it. */
public final class EventSender {

    private EventSender() {
    }

    public static void send(EventProcessor target, String event, JSONObject params, byte[] data, int offset, int length) {
        if (target != null) {
            target.process(event, params == null ? null : params.toString(), data, offset, length);
        }
    }

    public static void sendParams(EventProcessor target, String event, JSONObject params) {
        send(target, event, params, null, 0, 0);
    }
}
