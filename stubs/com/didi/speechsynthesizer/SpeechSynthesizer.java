/* Stand-in for the in-house speech synthesizer SDK (com.didi.speechsynthesizer), which no registry serves:
 * it hands the text on to Android's TextToSpeech. */
package com.didi.speechsynthesizer;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** Speaks texts one at a time; a new text replaces the one being spoken. */
public class SpeechSynthesizer {
    /** returned when there is no engine (not initialised, or released). */
    public static final int ERR_NOT_INITIALIZED = 1001;

    private final Context context;
    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, SpeechSynthesizerListener> listeners = new ConcurrentHashMap<>();
    private final AtomicInteger utterances = new AtomicInteger();
    private TextToSpeech tts;

    private SpeechSynthesizer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(context);
    }

    /** engine settings; "param_stream_type" (an AudioManager stream) is the one the Android engine uses. */
    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    public synchronized int initEngine() {
        if (tts == null) {
            tts = new TextToSpeech(context, status -> { });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String id) {
                    SpeechSynthesizerListener l = listeners.get(id);
                    if (l != null) l.onSpeechStart();
                }

                @Override
                public void onDone(String id) {
                    SpeechSynthesizerListener l = listeners.remove(id);
                    if (l != null) l.onSpeechFinish();
                }

                @Override
                public void onError(String id) {
                    onError(id, TextToSpeech.ERROR);
                }

                @Override
                public void onError(String id, int code) {
                    SpeechSynthesizerListener l = listeners.remove(id);
                    if (l != null) l.onError(code);
                }

                @Override
                public void onStop(String id, boolean interrupted) {
                    SpeechSynthesizerListener l = listeners.remove(id);
                    if (l != null) l.onCancel();
                }
            });
        }
        return 0;
    }

    public int synthesizeAndSpeak(String text, boolean speak, SpeechSynthesizerListener listener) {
        return speak(text, listener);
    }

    public int synthesizeDomainVoice(String text, Object domain, SpeechSynthesizerListener listener) {
        return speak(text, listener);
    }

    private synchronized int speak(String text, SpeechSynthesizerListener listener) {
        if (tts == null) return ERR_NOT_INITIALIZED;
        String id = String.valueOf(utterances.incrementAndGet());
        if (listener != null) listeners.put(id, listener);
        Bundle bundle = new Bundle();
        Object stream = params.get("param_stream_type");
        if (stream instanceof Integer) bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, (Integer) stream);
        int code = tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, id);
        if (code != TextToSpeech.SUCCESS) listeners.remove(id);
        return code == TextToSpeech.SUCCESS ? 0 : code;
    }

    public synchronized void cancel() {
        if (tts != null) tts.stop();
    }

    public synchronized void releaseSynthesizer() {
        if (tts != null) tts.shutdown();
        tts = null;
        listeners.clear();
    }
}
