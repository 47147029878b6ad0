package com.didichuxing.map.maprouter.sdk.base;

/** Runs once the trip map is ready. */
public interface ReadyCallback {
    void onReady();
}
