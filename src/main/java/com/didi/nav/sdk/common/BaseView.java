package com.didi.nav.sdk.common;

/**
 * Base of the navigation views, typed by their presenter; each view belongs to a trip.
 */
public interface BaseView<T> {

    Object getTripContext();
}
