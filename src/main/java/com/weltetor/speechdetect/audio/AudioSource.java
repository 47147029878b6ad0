package com.weltetor.speechdetect.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.weltetor.didispeech.framework.utils.PipeBuffer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The audio that the speech detector reads: 16-bit mono PCM at the given rate, from the
 * microphone, or written in by the app (write) when the microphone is not used.
 */
public class AudioSource extends InputStream {

    private final PipeBuffer pipe = new PipeBuffer(64000);
    private final InputStream input = pipe.inputStream();
    private final OutputStream output = pipe.outputStream();
    private final AudioRecord record;

    /** bufferSize below 1 takes the recorder's minimum. */
    public AudioSource(int sampleRate, boolean useMic, int bufferSize) throws IOException {
        if (!useMic) {
            record = null;
            return;
        }
        int min = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize > 0 ? bufferSize : Math.max(min, 2048));
            record.startRecording();
        } catch (RuntimeException e) {
            throw new IOException("microphone unavailable", e);
        }
    }

    /** Audio from the app; ignored while the microphone is in use. */
    public void write(byte[] data) throws IOException {
        if (record == null && data != null) {
            output.write(data, 0, data.length);
        }
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (record != null) {
            return record.read(buffer, offset, length);
        }
        return input.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (record != null) {
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            record.release();
        }
        output.close();
        input.close();
    }
}
