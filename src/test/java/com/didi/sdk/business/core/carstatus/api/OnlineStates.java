package com.didi.sdk.business.core.carstatus.api;

import java.lang.reflect.Field;

/** Test set-up: the driver's online state as the app starts it. */
public final class OnlineStates {

    private OnlineStates() {
    }

    /**
     * Offline, with no switch under way: an earlier test may have gone online, or left a switch
     * whose answer its main looper, reset at its end, never delivered.
     */
    public static void reset() throws ReflectiveOperationException {
        Field online = OnlineStateBusinessService.class.getDeclaredField("online");
        online.setAccessible(true);
        online.setBoolean(OnlineStateBusinessService.getInstance(), false);
        Field pending = OnlineStateBusinessService.class.getDeclaredField("pending");
        pending.setAccessible(true);
        pending.set(OnlineStateBusinessService.getInstance(), null);
    }
}
