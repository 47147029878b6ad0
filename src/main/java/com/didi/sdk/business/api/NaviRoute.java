package com.didi.sdk.business.api;

import java.io.Serializable;

/** A route's two ends, as the map service's place search and navigation take them. */
public final class NaviRoute {

    private NaviRoute() {
    }

    public static class Points implements Serializable {
        public final MapServiceProvider.Poi origin;
        public final MapServiceProvider.Poi destination;

        public Points(MapServiceProvider.Poi origin, MapServiceProvider.Poi destination) {
            this.origin = origin;
            this.destination = destination;
        }
    }
}
