/*
 * Forwards wakeup events to the WakeupTrigger found when the singleton is built. Sending does
 * nothing when no trigger is registered or the context is null.
 */
package com.didi.map.sdk.assistant.spi;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.Map;

public class WakeupSender {

    /**
     * The holder class defers creating the singleton, and with it the trigger lookup, to the first
     * getInstance call.
     */
    private static final class InstanceHolder {
        private static WakeupSender mInstance = new WakeupSender();

        public static WakeupSender getInstance() {
            return mInstance;
        }
    }
    private WakeupTrigger trigger;

    private WakeupSender() {
        // the last registered implementation wins
        for (WakeupTrigger tmp : ServiceLoaders.load(WakeupTrigger.class)) {
            trigger = tmp;
        }
    }

    public static WakeupSender getInstance() {
        return InstanceHolder.getInstance();
    }

    public void sendWakeup(Context context, int uid, String type, int code, String result, Map ext) {
        if (trigger != null && context != null) {
            trigger.trigger(context, uid, type, code, result, ext);
        }
    }
}
