package com.didi.common.navigation.callback.navi;

/** A listener that the navigation is handed; named as a type only. */
public interface RouteChangeCallback {
}
