package com.didichuxing.map.maprouter.sdk.base;

/**
 * An order that the driver's navigation page is made for; its kind (the subtypes) picks the
 * page's presenter.
 */
public interface BaseOrder {
}
