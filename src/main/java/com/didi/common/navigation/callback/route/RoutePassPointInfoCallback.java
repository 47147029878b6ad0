package com.didi.common.navigation.callback.route;

/** A listener that the order route is handed; named as a type only. */
public interface RoutePassPointInfoCallback {
}
