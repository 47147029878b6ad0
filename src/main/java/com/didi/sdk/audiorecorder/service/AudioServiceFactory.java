package com.didi.sdk.audiorecorder.service;

import com.didi.sdk.audiorecorder.service.multiprocess.client.ServiceClientFactory;

/**
 * Entry point for obtaining a RecordService; each call creates a new client instance.
 */
public final class AudioServiceFactory {

    public static RecordService createService() {
        return new ServiceClientFactory().create();
    }
}
