/*
 * Adapts recorder status events to a FileSliceListener: a status string goes to onAudioFileCreated
 * and a slice to onAudioFileSliced. A RemoteException from the listener is logged, not thrown. The
 * listener must be set before the recorder reports, because both callbacks call it without a null
 * check.
 */
package com.didi.sdk.audiorecorder.service.inprocess;

import android.os.RemoteException;

import com.didi.sdk.audiorecorder.FileSliceListener;
import com.didi.sdk.audiorecorder.helper.recorder.Recorder;
import com.didi.sdk.audiorecorder.utils.AppLog;

final class FileSliceListenerWrapper implements Recorder.StatusListener {
    private FileSliceListener listener;

    public void setListener(FileSliceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStatus(String s) {
        // Only RemoteException is caught, so any other exception from the listener reaches the
        // recorder that reported the status.
        try {
            listener.onAudioFileCreated(s);
        } catch (RemoteException e) {
            AppLog.log("FileSliceListenerWrapper -> callback onAudioFileCreated fail. ", e);
        }
    }

    @Override
    public void onFileSliced(String s) {
        try {
            listener.onAudioFileSliced(s);
        } catch (RemoteException e) {
            AppLog.log("Failed to callback onAudioFileSliced listener", e);
        }
    }
}
