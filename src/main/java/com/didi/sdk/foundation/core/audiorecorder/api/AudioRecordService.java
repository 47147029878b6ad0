package com.didi.sdk.foundation.core.audiorecorder.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * The app's entry to the in-trip recorder: the provider registered with the service loader.
 */
public final class AudioRecordService {

    private static final AudioRecordService INSTANCE = new AudioRecordService();

    private final AudioRecordServiceProvider provider = ServiceLoaders.load(AudioRecordServiceProvider.class).get();

    private AudioRecordService() {
    }

    public static AudioRecordService getInstance() {
        return INSTANCE;
    }

    /** Whether a recorder is registered. */
    public boolean isAvailable() {
        return provider != null;
    }

    public void init(AudioRecordConfig recordConfig, AudioRecordServiceConfig serviceConfig) {
        if (provider != null) {
            provider.init(recordConfig, serviceConfig);
        }
    }

    public boolean isRecording() {
        return provider != null && provider.isRecording();
    }

    public AudioRecordServiceProvider getProvider() {
        return provider;
    }
}
