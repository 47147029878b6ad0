/*
 * Records whether the push connection has come up at least once, through a self-removing listener
 * on the push client; watchConnection must run before isConnected can return true.
 */
package com.didiglobal.carrot.channel;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;

public class ConnectionStateTracker {

    /**
     * Written from the push client's listener callback and read without synchronisation; once true
     * it is never reset.
     */
    private static boolean connected;

    public static void watchConnection() {
        // Any failure in getting the client or registering is swallowed, leaving connected false.
        try {
            // 注册长连接通信连接监听器
            PushConnectionListener listener = new PushConnectionListener() {
                @Override
                public void onConnection(PushConnResult pushConnResult) {
                    connected = true;
                    // The listener drops itself after its first callback.
                    PushClient.getClient().unregisterConnectionListener(this);
                }
            };
            PushClient.getClient().registerConnectionListener(listener);
        } catch (Throwable ignored) {
        }
    }

    public static boolean isConnected() {
        return connected;
    }

}
