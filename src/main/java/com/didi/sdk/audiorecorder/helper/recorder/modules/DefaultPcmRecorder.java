package com.didi.sdk.audiorecorder.helper.recorder.modules;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.didi.sdk.audiorecorder.detection.detector.Detector;
import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;
import com.didi.sdk.audiorecorder.helper.recorder.AudioProcessModule;
import com.didi.sdk.audiorecorder.utils.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The microphone through Android's AudioRecord, read frame by frame on its own thread.
 */
public class DefaultPcmRecorder extends AudioProcessModule implements PcmRecorder {

    public static final boolean DEBUG = false;

    private final List<AudioPipeline.FrameSink> sinks = new CopyOnWriteArrayList<>();
    private AudioRecord audioRecord;
    private Thread reader;
    private volatile boolean reading;

    @Override
    public void addSink(AudioPipeline.FrameSink sink) {
        sinks.add(sink);
    }

    @Override
    public void removeSink(AudioPipeline.FrameSink sink) {
        sinks.remove(sink);
    }

    @Override
    protected boolean performStart() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, Detector.FRAME_SIZE * 4));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                AppLog.log("DefaultPcmRecorder -> microphone not initialized");
                return false;
            }
            record.startRecording();
        } catch (Exception e) {
            AppLog.log("DefaultPcmRecorder -> start failed", e);
            return false;
        }
        audioRecord = record;
        reading = true;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(record);
            }
        }, "pcm-recorder");
        reader.start();
        return true;
    }

    private void read(AudioRecord record) {
        while (reading) {
            byte[] frame = new byte[Detector.FRAME_SIZE];
            int length = record.read(frame, 0, frame.length);
            if (length <= 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            dispatchLevel(level(frame, length));
            for (AudioPipeline.FrameSink sink : sinks) {
                sink.onFrame(frame, length);
            }
        }
    }

    /** Loudness of a frame, 0..100, from its mean absolute sample. */
    private static int level(byte[] frame, int length) {
        long sum = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            sum += Math.abs((short) ((frame[i] & 0xff) | (frame[i + 1] << 8)));
        }
        int samples = Math.max(1, length / 2);
        return (int) (sum / samples * 100 / Short.MAX_VALUE);
    }

    @Override
    protected void performStop() {
        reading = false;
        Thread thread = reader;
        reader = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (record != null) {
            try {
                record.stop();
            } catch (Exception e) {
                AppLog.log("DefaultPcmRecorder -> stop failed", e);
            }
            record.release();
        }
    }
}
