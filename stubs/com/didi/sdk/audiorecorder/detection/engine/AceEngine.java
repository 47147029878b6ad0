/*
 * Stand-in for the native acoustic echo-cancelling engine (a native library this machine lacks).
 * It cancels by plain subtraction: each 16-bit little-endian sample of the reference (the sound
 * the phone plays, e.g. TTS) is taken from the microphone's sample, clamped to 16 bits.
 */
package com.didi.sdk.audiorecorder.detection.engine;

public class AceEngine {

    private boolean ready;

    public synchronized void init(String config) {
        ready = true;
    }

    public synchronized void release() {
        ready = false;
    }

    /**
     * The microphone's PCM with the reference cancelled out; channels is the engine's channel
     * layout (2: microphone plus reference) and does not change the result here.
     */
    public synchronized byte[] sendData(byte[] mic, byte[] reference, int channels) {
        if (!ready) {
            throw new IllegalStateException("engine not initialised");
        }
        byte[] out = new byte[mic.length];
        for (int i = 0; i + 1 < mic.length; i += 2) {
            int m = (short) ((mic[i] & 0xff) | (mic[i + 1] << 8));
            int r = reference != null && i + 1 < reference.length
                    ? (short) ((reference[i] & 0xff) | (reference[i + 1] << 8)) : 0;
            int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, m - r));
            out[i] = (byte) v;
            out[i + 1] = (byte) (v >> 8);
        }
        return out;
    }
}
