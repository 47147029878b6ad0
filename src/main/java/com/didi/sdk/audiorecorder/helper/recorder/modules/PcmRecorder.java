package com.didi.sdk.audiorecorder.helper.recorder.modules;

import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;

/**
 * Reads 16 kHz, 16-bit mono PCM from the microphone while started and hands each frame to its
 * sinks.
 */
public interface PcmRecorder extends AudioPipeline.Controllable, AudioPipeline.Attachable, AudioPipeline.SinkRegistry {
    int SAMPLE_RATE = 16000;
}
