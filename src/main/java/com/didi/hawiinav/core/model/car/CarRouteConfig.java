package com.didi.hawiinav.core.model.car;

/**
 * Settings of the car route protocol.
 */
public final class CarRouteConfig {

    /** Version of the route protocol that requests announce ("v="). */
    public static final int protocolVersion = 1;

    private CarRouteConfig() {
    }
}
