package com.peltelin.driver.order_serving.serving.ordercache;

/**
 * Thrown when an order is asked for and none is cached.
 */
public class OrderNULLException extends Exception {

    public OrderNULLException(String message) {
        super(message);
    }
}
