package com.peltelin.driver.order_serving;

/**
 * Bit values meant to be combined; each sets a single bit of its own.
 */
public interface OrderFlags {
    int flagOne = 1;
    int flagTwo = 2;
    int flagFour = 4;
    int flagHighBit = 1024;
}
