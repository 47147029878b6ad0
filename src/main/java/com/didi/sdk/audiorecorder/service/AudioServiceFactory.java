package com.didi.sdk.audiorecorder.service;

import com.didi.sdk.audiorecorder.service.inprocess.ServiceFactory;

/**
 * Entry point for obtaining a RecordService; each call creates a new client instance.
 */
public final class AudioServiceFactory {

    public static RecordService createService() {
        // No second process here: the host side's factory serves the client in-process.
        return new ServiceFactory().createService();
    }
}
