/*
 * Each call returns a new RecorderAdapter with its own service.
 */
package com.didi.sdk.audiorecorder.service.inprocess;

import com.didi.sdk.audiorecorder.service.AudioRecorder;

public class ServiceFactory{

    public AudioRecorder createService() {
        return new RecorderAdapter();
    }
}
