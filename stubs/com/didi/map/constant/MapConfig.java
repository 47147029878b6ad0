/* Stand-in for the in-house map SDK's navigation map settings (com.didi.map.constant): what a map is set to when navigation starts. */
package com.didi.map.constant;

import com.didi.map.outer.map.DidiMap;

public final class MapConfig {
    private MapConfig() {
    }

    /** Navigation follows the car: the map leaves the off-route look and keeps the car in the lower third. */
    public static void apply(DidiMap map) {
        map.setOffRoute(false);
        map.setPivot(0.5f, 0.7f);
    }
}
