/* Stand-in for the online speech recognizer, whose server and protocol cannot be had: it takes the audio and recognizes no words. */
package com.didi.speech.asrpipeline;

import com.didi.speechmic.EventListener;
import com.didi.speechmic.EventProcessor;
import com.didi.speechmic.EventSender;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Takes "net.start" (answers "net.start-called"), the audio as "dec.data" events and ends on the one
 * marked "last" with "asr2v.finish": {"result": "", "audio_bytes": n}. "dec.cancel" and "net.error" drop
 * the audio and end the session without an answer.
 */
class NetRecognizer implements EventProcessor {

    private EventProcessor eventSink;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private boolean active;

    public void setEventSink(EventProcessor eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public synchronized void process(String event, String json, byte[] data, int offset, int length) {
        try {
            JSONObject params = json == null ? new JSONObject() : new JSONObject(json);
            switch (event) {
                case "net.start":
                    active = true;
                    audio.reset();
                    EventSender.sendParams(eventSink, "net.start-called", params);
                    break;
                case "dec.data":
                    if (!active) {
                        return;
                    }
                    if (data != null && length > 0) {
                        audio.write(data, offset, length);
                    }
                    if (params.optBoolean("last")) {
                        active = false;
                        JSONObject result = new JSONObject().put("result", "").put("audio_bytes", audio.size());
                        EventSender.sendParams(eventSink, "asr2v.finish", result);
                    }
                    break;
                case "dec.cancel":
                case "net.error":
                    active = false;
                    audio.reset();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            active = false;
        }
    }

    @Override
    public void addListener(EventListener listener) {
    }

    @Override
    public void removeListener(EventListener listener) {
    }
}
