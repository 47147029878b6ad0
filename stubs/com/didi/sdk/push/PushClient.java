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

    private final Map<PushKey, List<PushReceiveListener>> listeners = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong();
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private volatile boolean connected;

    public static PushClient getClient() {
        return CLIENT;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void registerMessageListener(PushKey key, PushReceiveListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener listener) {
        List<PushReceiveListener> list = listeners.get(key);
        if (list != null) list.remove(listener);
    }

    /** sends one message of the given type; returns its sequence number (from 1 on). */
    public long send(int msgType, byte[] data) {
        return seq.incrementAndGet();
    }

    /** a message of the given type arrives on the connection. */
    @SuppressWarnings("unchecked")
    public void onMessage(int msgType, byte[] data, byte[] seqId) {
        PushKey key;
        PushResponse response;
        if (msgType == PushKey.APP_PUSH_MSG_TYPE) {
            PushMsg msg;
            try {
                msg = new Wire().parseFrom(data, PushMsg.class);
            } catch (IOException e) {
                return;
            }
            key = PushKey.Creator.createAppPushMsgKey(Wire.get(msg.type, PushMsg.DEFAULT_TYPE));
            response = new PushMsgResponse(seqId, msg);
        } else {
            key = PushKey.Creator.createPushMsgKey(msgType);
            response = new ByteArrayPushResponse(seqId, data);
        }
        List<PushReceiveListener> list = listeners.get(key);
        if (list == null) return;
        for (PushReceiveListener l : list) {
            ThreadMode mode = l instanceof ThreadModePushRcvListener
                    ? ((ThreadModePushRcvListener) l).getThreadMode() : ThreadMode.MAIN;
            final PushResponse r = response;
            if (mode == ThreadMode.MAIN) {
                new Handler(Looper.getMainLooper()).post(() -> l.onReceive(r));
            } else {
                background.execute(() -> l.onReceive(r));
            }
        }
    }
}
