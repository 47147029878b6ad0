package com.didi.sdk.dpush;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers {@link DPushListener}s on the long connection: a listener with code 1 (app push message)
 * receives the app push messages of its subCode, any other code the messages of that type.
 */
public final class DPushManager {
    private static final int APP_PUSH_MSG_TYPE = 1;
    private static final DPushManager INSTANCE = new DPushManager();

    private final Map<DPushListener, PushResponseListener> registered = new ConcurrentHashMap<>();

    public static DPushManager getInstance() {
        return INSTANCE;
    }

    public void register(DPushListener listener) {
        PushResponseListener wrapper = new PushResponseListener(listener);
        if (registered.putIfAbsent(listener, wrapper) == null) {
            PushClient.getClient().registerMessageListener(keyOf(listener), wrapper);
        }
    }

    public void unregister(DPushListener listener) {
        PushResponseListener wrapper = registered.remove(listener);
        if (wrapper != null) {
            PushClient.getClient().unregisterMessageListener(keyOf(listener), wrapper);
        }
    }

    private static PushKey keyOf(DPushListener listener) {
        return listener.getCode() == APP_PUSH_MSG_TYPE
                ? PushKey.Creator.createAppPushMsgKey(listener.getSubCode())
                : PushKey.Creator.createPushMsgKey(listener.getCode());
    }
}
