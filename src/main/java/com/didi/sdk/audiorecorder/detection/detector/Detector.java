/*
 * Defines the contract for detectors that take recorder levels and PCM input, with a frame length
 * shared by implementations.
 */
package com.didi.sdk.audiorecorder.detection.detector;

import com.didi.sdk.audiorecorder.helper.recorder.Recorder;
import com.didi.sdk.audiorecorder.helper.recorder.RecorderController;
import com.didi.sdk.audiorecorder.uploader.Uploader;

public interface Detector extends Recorder.LevelListener {

    static final int FRAME_SIZE = 640;
    /**
     * This is one shared array, so a write to it is seen by every user.
     */
    static final byte[] EMPTY = new byte[FRAME_SIZE];

    void setSink(RecorderController.Logger sink);

    void setTicketService(Uploader uploader);

    void feedPcm(byte[] buffer, int length);

    void setConfig(String config);
}
