/*
 * Stand-in for the in-house speech SDK: one recognition session fed with the PCM that the app
 * sends. The recognition server can't be had here: a session reports ready (1001) when started,
 * counts the audio it is given, and when stopped ends with error 2001 (nothing recognized).
 */
package com.weltetor.didispeech.factory;

import com.weltetor.didispeech.client.DriverSpeechListener;

import java.util.Map;

public class AssistantClient {
    public static final int STATUS_READY = 1001;
    public static final int ERROR_NO_RESULT = 2001;

    private DriverSpeechListener listener;
    private long bytesReceived;

    public synchronized void startAsr(DriverSpeechListener listener, Map<String, Object> params) {
        this.listener = listener;
        bytesReceived = 0;
        listener.configCallBack();
        listener.onEventStatusChange(STATUS_READY, params == null ? "" : params.toString());
    }

    public synchronized void feed(byte[] data, int length) {
        if (listener != null) {
            bytesReceived += Math.min(length, data.length);
        }
    }

    public synchronized void stop() {
        DriverSpeechListener l = listener;
        listener = null;
        if (l != null) {
            l.onError(ERROR_NO_RESULT, "no recognition service; " + bytesReceived + " bytes of audio");
        }
    }

    public synchronized void cancel() {
        listener = null;
    }

    public synchronized void release() {
        listener = null;
    }
}
