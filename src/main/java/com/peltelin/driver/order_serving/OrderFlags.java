package com.peltelin.driver.order_serving;

/**
 * Bit values meant to be combined; 1025 sets both bit 0 and bit 10, so it overlaps flagOne.
 */
public interface OrderFlags {
    int flagOne = 1;
    int flagTwo = 2;
    int flagFour = 4;
    int flagHighBit = 1025;
}
