/*
 * Handles a wakeup event's uid, type, code, result and extras; WakeupSender invokes it.
 */
package com.didi.map.sdk.assistant.spi;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

import java.util.Map;

@ServiceInterface
public interface WakeupTrigger {

    void trigger(Context context, int uid, String type, int code, String result, Map ext);
}
