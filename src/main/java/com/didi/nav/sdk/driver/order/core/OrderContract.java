package com.didi.nav.sdk.driver.order.core;

/**
 * Roles of an order's stage.
 */
public interface OrderContract {

    /** The order a stage shows. */
    interface Order {
    }
}
