/*
 * Stand-in for the TTS audio socket's connection registry (outside code): it tells its listeners
 * when an UploadService connects to or disconnects from the TTS server.
 */
package com.didi.sdk.audiorecorder.service.multiprocess.tts;

import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadManager {

    public interface Listener {
        void onConnectionChanged(boolean connected);
    }

    private static final UploadManager INSTANCE = new UploadManager();

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    void notifyConnection(boolean connected) {
        for (Listener l : listeners) {
            l.onConnectionChanged(connected);
        }
    }
}
