/*
 * Stand-in for the in-house push SDK's vendor push manager (outside code; the vendor push services
 * cannot be had): it hands a message to the SDK's own listeners, of which the app registers none,
 * so it only logs what it is given.
 */
package com.didi.sdk.push.manager;

import android.content.Context;

import android.util.Log;

public final class DPushManager {
    private static final DPushManager INSTANCE = new DPushManager();

    public static DPushManager getInstance() {
        return INSTANCE;
    }

    public void dispatcherPush(String type, DPushBody body) {
        dispatcherPush(type, body, null);
    }

    public void dispatcherPush(String type, DPushBody body, String topic) {
        Log.d("DPushManager", "dispatch " + type + " topic=" + topic);
    }

    public void onNotice(byte[] data, Context context) {
        Log.d("DPushManager", "notice of " + (data == null ? 0 : data.length) + " bytes");
    }
}
