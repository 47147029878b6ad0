package com.didi.nav.sdk.common.model;

/** The route cards of a navigation view. */
public class RouteCardData {

    /** One route's card. */
    public static class CardInfo {
    }
}
