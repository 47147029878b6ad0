package com.didi.nav.sdk.common.navigation;

/**
 * The host's listener of a navigation, handed in when the navigation is made.
 */
public interface NavigationListener {
}
