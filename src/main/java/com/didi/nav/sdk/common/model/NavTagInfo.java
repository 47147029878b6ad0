package com.didi.nav.sdk.common.model;

/** What a navigation view knows of a tag on the route. */
public class NavTagInfo {
}
