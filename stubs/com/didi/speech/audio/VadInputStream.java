/* Stand-in for the in-house speech SDK (errors, logging, prompt sounds, audio reading and voice-activity detection), an outside library that no registry serves. */
package com.didi.speech.audio;

import org.json.JSONObject;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Voice-activity detection on 16-bit little-endian mono PCM as it is read: speech begins when a chunk's
 * mean level passes the threshold, and ends after the given silence. {@link #detect()} reports each
 * change once. Parameters: "sample" (Hz, 16000), "vad.threshold" (mean absolute level, 500) and
 * "vad.end_silence_ms" (800).
 */
public class VadInputStream extends FilterInputStream {

    public enum State {
        NONE,
        BEGIN,
        END
    }

    private final int threshold;
    private final long endSilenceBytes;
    private boolean inSpeech;
    private long silenceBytes;
    private State pending = State.NONE;

    public VadInputStream(JSONObject params, InputStream in) {
        super(in);
        int sample = params.optInt("sample", 16000);
        if (sample <= 0) {
            sample = 16000;
        }
        this.threshold = params.optInt("vad.threshold", 500);
        this.endSilenceBytes = (long) sample * 2 * params.optInt("vad.end_silence_ms", 800) / 1000;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, length);
        if (count > 1) {
            long sum = 0;
            int samples = count / 2;
            for (int i = 0; i < samples; i++) {
                int lo = buffer[offset + 2 * i] & 0xff;
                int hi = buffer[offset + 2 * i + 1];
                sum += Math.abs((hi << 8) | lo);
            }
            boolean loud = sum / samples >= threshold;
            synchronized (this) {
                if (loud) {
                    silenceBytes = 0;
                    if (!inSpeech) {
                        inSpeech = true;
                        pending = State.BEGIN;
                    }
                } else if (inSpeech) {
                    silenceBytes += count;
                    if (silenceBytes >= endSilenceBytes) {
                        inSpeech = false;
                        pending = State.END;
                    }
                }
            }
        }
        return count;
    }

    /** The change since the last call: BEGIN, END, or NONE. */
    public synchronized State detect() {
        State s = pending;
        pending = State.NONE;
        return s;
    }
}
