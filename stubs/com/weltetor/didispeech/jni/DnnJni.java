/*
 * Stand-in for the speech SDK's native neural voice-activity detector (a native library this
 * machine lacks). It does the same job by signal energy: 16-bit little-endian PCM whose RMS level
 * rises above a threshold begins speech (state 1, then 2 while it lasts); a run of quiet buffers
 * ends it (state 6); otherwise the state is 0. The audio of the speech is handed out by getData.
 */
package com.weltetor.didispeech.jni;

import java.io.ByteArrayOutputStream;

public class DnnJni {
    static final double SPEECH_RMS = 500;
    static final int QUIET_BUFFERS_TO_END = 8;

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int state;
    private int quietBuffers;

    /** No model file is needed; always ready. */
    public int initModel(String modelPath) {
        return 0;
    }

    public int getFrameSize(int bufferSize) {
        return bufferSize;
    }

    public synchronized void reset() {
        state = 0;
        quietBuffers = 0;
        pending.reset();
    }

    public synchronized int sendData(byte[] data, int length) {
        if (data == null || length < 0) {
            return -1;
        }
        boolean loud = rms(data, length) >= SPEECH_RMS;
        boolean speaking = state == 1 || state == 2;
        if (!speaking) {
            if (loud) {
                state = 1;
                quietBuffers = 0;
                pending.write(data, 0, length);
            } else {
                state = 0;
            }
        } else {
            pending.write(data, 0, length);
            quietBuffers = loud ? 0 : quietBuffers + 1;
            state = quietBuffers >= QUIET_BUFFERS_TO_END ? 6 : 2;
        }
        return 0;
    }

    public synchronized int getState() {
        int s = state;
        if (s == 6) {
            state = 0;
            quietBuffers = 0;
        }
        return s;
    }

    public synchronized int getData(byte[] out, int size) {
        byte[] all = pending.toByteArray();
        int n = Math.min(size, all.length);
        System.arraycopy(all, 0, out, 0, n);
        pending.reset();
        pending.write(all, n, all.length - n);
        return n;
    }

    public synchronized void stop() {
        reset();
    }

    static double rms(byte[] data, int length) {
        int samples = length / 2;
        if (samples == 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / samples);
    }
}
