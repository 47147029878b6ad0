package com.didi.sdk.audiorecorder;

import android.os.RemoteException;

/**
 * Told, across the recorder's process boundary, of each audio file the recorder creates and of
 * each file it closes when the recording is sliced.
 */
public interface FileSliceListener {

    void onAudioFileCreated(String path) throws RemoteException;

    void onAudioFileSliced(String path) throws RemoteException;
}
