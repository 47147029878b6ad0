/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.thread.ThreadMode;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The long-connection client. No server is reachable: {@link #onMessage} (a test's own call) is where a
 * message arrives, and it reaches the listeners registered for its key; sending numbers each message.
 */
public final class PushClient {
    private static final PushClient CLIENT = new PushClient();

    private final Map<Long, List<PushReceiveListener>> listeners = new ConcurrentHashMap<>();
    private final PushOption option = new PushOption();
    private final AtomicLong seq = new AtomicLong();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    /** listeners registered for the service loader that are their own key are put on it. */
    @SuppressWarnings("unchecked")
    private PushClient() {
        for (PushReceiveListener l : ServiceLoader.load(PushReceiveListener.class)) {
            if (l instanceof PushKey) registerMessageListener((PushKey) l, l);
        }
    }

    public static PushClient getClient() {
        return CLIENT;
    }

    public PushOption getOption() {
        return option;
    }

    public boolean isConnected() {
        return connected;
    }

    /** the connection comes up (true) or goes down; the connection listeners hear it come up. */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if (connected) {
            for (PushConnectionListener l : connectionListeners) {
                l.onConnection(new PushConnResult(0));
            }
        }
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void registerMessageListener(PushKey key, PushReceiveListener listener) {
        listeners.computeIfAbsent(key.generateKey(), k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener listener) {
        List<PushReceiveListener> list = listeners.get(key.generateKey());
        if (list != null) list.remove(listener);
    }

    /** sends one message of the given type; returns its sequence number (from 1 on). */
    public long send(int msgType, byte[] data) {
        return seq.incrementAndGet();
    }

    /** sends the request: 0 when it went out, -1 with no connection. */
    public int sendRequest(PushRequest request) {
        if (!connected) return -1;
        send(request.msgType, request.data);
        return 0;
    }

    /**
     * a message of the given type arrives on the connection: the listeners of its type get the bytes,
     * and for an app push message those of its payload type get the decoded PushMsg.
     */
    public void onMessage(int msgType, byte[] data, byte[] seqId) {
        deliver(PushKey.Creator.createPushMsgKey(msgType), new ByteArrayPushResponse(msgType, seqId, data));
        if (msgType != PushKey.APP_PUSH_MSG_TYPE) return;
        PushMsg msg;
        try {
            msg = new Wire().parseFrom(data, PushMsg.class);
        } catch (IOException e) {
            return;
        }
        deliver(PushKey.Creator.createAppPushMsgKey(Wire.get(msg.type, PushMsg.DEFAULT_TYPE)),
                new PushMsgResponse(seqId, msg));
    }

    @SuppressWarnings("unchecked")
    private void deliver(PushKey key, PushResponse response) {
        List<PushReceiveListener> list = listeners.get(key.generateKey());
        if (list == null) return;
        for (PushReceiveListener l : list) {
            ThreadMode mode = l instanceof ThreadModePushRcvListener
                    ? ((ThreadModePushRcvListener) l).getThreadMode() : ThreadMode.MAIN;
            if (mode == ThreadMode.MAIN) {
                new Handler(Looper.getMainLooper()).post(() -> l.onReceive(response));
            } else {
                background.execute(() -> l.onReceive(response));
            }
        }
    }
}
