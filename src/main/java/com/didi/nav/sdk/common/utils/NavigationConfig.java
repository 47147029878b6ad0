package com.didi.nav.sdk.common.utils;

/**
 * The host's settings of a navigation, handed in when the navigation is made.
 */
public class NavigationConfig {
}
