package com.didi.sdk.business.api;

import com.didichuxing.map.maprouter.sdk.base.spi.ServiceLocator;

/**
 * The map router that trip pages extend: init() looks up the router entrance the service loader
 * registers, once, before a trip map's presenter starts.
 */
public final class ExtendRouter {

    private static final ExtendRouter INSTANCE = new ExtendRouter();

    private boolean ready;

    private ExtendRouter() {
    }

    public static ExtendRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!ready) {
            ready = ServiceLocator.getInstance().getEntrance() != null;
            BusinessLogger.getInstance().info("ExtendRouter init, entrance found: " + ready);
        }
    }
}
