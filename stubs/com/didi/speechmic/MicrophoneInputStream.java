/* Stand-in for the in-house speech SDK (speechmic event bus, microphone and audio helpers), an outside library that no registry serves. */
package com.didi.speechmic;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.InputStream;

/** 16-bit mono PCM from the microphone, recording from the first read until close. */
public class MicrophoneInputStream extends InputStream {

    private static volatile int mode = MediaRecorder.AudioSource.MIC;

    private final int sampleRate;
    private AudioRecord record;

    /** sampleRate of 0 or less: 16000 Hz. */
    public MicrophoneInputStream(int sampleRate) {
        this.sampleRate = sampleRate > 0 ? sampleRate : 16000;
    }

    /** The audio source that later streams record from: 1 is the microphone. */
    public static void setMode(int audioSource) {
        mode = audioSource;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        if (record == null) {
            int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 4096);
            record = new AudioRecord(mode, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IOException("microphone not available");
            }
            record.startRecording();
        }
        int count = record.read(buffer, offset, length);
        if (count < 0) {
            throw new IOException("microphone read failed: " + count);
        }
        return count;
    }

    @Override
    public synchronized void close() {
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
    }
}
