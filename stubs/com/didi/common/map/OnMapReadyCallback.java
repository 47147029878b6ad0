/* Stand-in for the in-house map SDK: told when a MapView's Map is ready. */
package com.didi.common.map;

public interface OnMapReadyCallback {
    void onMapReady(Map map);
}
