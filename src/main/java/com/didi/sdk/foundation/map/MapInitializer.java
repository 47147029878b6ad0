package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.MapServiceProvider;

/**
 * Holds the config the map service was set up with; reset forgets it, so that the next init sets
 * the map up again.
 */
final class MapInitializer {

    private static MapServiceProvider.MapConfig config;

    private MapInitializer() {
    }

    static synchronized void init(MapServiceProvider.MapConfig mapConfig) {
        config = mapConfig;
    }

    static synchronized void reset() {
        config = null;
    }
}
