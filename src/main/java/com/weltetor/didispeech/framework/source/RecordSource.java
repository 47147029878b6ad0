package com.weltetor.didispeech.framework.source;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Audio from the microphone.
 */
public class RecordSource implements Source {

    private static final int SAMPLE_RATE = 16000;

    private AudioRecord record;
    private int sessionType;

    @Override
    public int open() throws IOException {
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 3200));
            record.startRecording();
        } catch (RuntimeException e) {
            throw new IOException("microphone unavailable", e);
        }
        return record.getAudioSessionId();
    }

    @Override
    public int read(byte[] buffer) {
        return record == null ? -1 : record.read(buffer, 0, buffer.length);
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        // the microphone takes no audio in
    }

    @Override
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public void close() {
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            record.release();
            record = null;
        }
    }
}
