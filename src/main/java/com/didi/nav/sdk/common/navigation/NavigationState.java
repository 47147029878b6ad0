package com.didi.nav.sdk.common.navigation;

/**
 * The navigation's state as the driver SDK hands it on.
 */
public interface NavigationState {

    /** Told of navigation state changes. */
    interface NavStateListener {
    }
}
