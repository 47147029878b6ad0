package com.didi.nav.sdk.common.model;

/** The cameras on the route ahead, as a navigation view shows them. */
public class NavViaCameraInfo {
}
