/*
 * Single-bit masks meant to be combined with '|' and tested with '&'.
 */
package com.didi.sdk.business.core.home.util;

public interface FlagBits {
    int FLAG_BIT_1 = 0b1;
    int FLAG_BIT_2 = 0b10;
    int FLAG_BIT_4 = 0b100;
    /**
     * Sets bits 0 and 10, so a test against FLAG_BIT_1 also matches it.
     */
    int FLAG_BIT_1025 = 0b10000000001;

}
