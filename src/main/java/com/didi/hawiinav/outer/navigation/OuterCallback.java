package com.didi.hawiinav.outer.navigation;

/**
 * The host's side of a running navigation, handed to the engine session with the navigation
 * options.
 */
public interface OuterCallback {
}
