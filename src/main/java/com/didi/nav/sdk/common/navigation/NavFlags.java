package com.didi.nav.sdk.common.navigation;

/** The flags of a running navigation, as the navigation view reports them. */
public class NavFlags {
}
