package com.didi.nav.sdk.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The navigation SDK's event bus: events dispatched here reach the subscribers of the app's
 * event bus.
 */
public final class NavEventCenter {

    private static final NavEventCenter INSTANCE = new NavEventCenter();

    private final Bus bus = new Bus();

    private NavEventCenter() {
    }

    public static NavEventCenter getInstance() {
        return INSTANCE;
    }

    public Bus getBus() {
        return bus;
    }

    /** Hands events on to the subscribers. */
    public static final class Bus {

        /** Posts the event; a tag names the sender, or null. */
        public void dispatch(Object event, Object tag) {
            EventBus.getDefault().post(event);
        }
    }
}
