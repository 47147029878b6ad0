/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.tpush.contrl;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.tpush.StatusListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The TPush facade over {@link PushClient}. */
public final class TPushManager {
    private static final TPushManager INSTANCE = new TPushManager();

    private final Set<StatusListener> statusListeners = new CopyOnWriteArraySet<>();

    public static TPushManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    /** opens the long connection; with no server it is up at once. */
    public void start() {
        setConnected(true);
    }

    public void stop() {
        setConnected(false);
    }

    /** sets the connection state and tells the status listeners (1 connected, -1 disconnected). */
    public void setConnected(boolean connected) {
        PushClient.getClient().setConnected(connected);
        for (StatusListener l : statusListeners) l.onStatusChanged(connected ? 1 : -1);
    }

    /**
     * Sends data as a message of the given type. The sequence number is written into seqId
     * (8 bytes, least significant first); returns 0.
     */
    public int encodeMessage(int type, byte[] data, byte[] seqId) {
        long seq = PushClient.getClient().send(type, data);
        for (int i = 0; i < seqId.length && i < 8; i++) {
            seqId[i] = (byte) (seq >>> (8 * i));
        }
        return 0;
    }
}
