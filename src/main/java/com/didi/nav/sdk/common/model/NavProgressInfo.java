package com.didi.nav.sdk.common.model;

/** The trip's progress along its route, as a navigation view shows it. */
public class NavProgressInfo {
}
