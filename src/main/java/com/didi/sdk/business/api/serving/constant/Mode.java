/*
 * Three integer mode values, 0 to 2.
 */
package com.didi.sdk.business.api.serving.constant;

public interface Mode {
    int MODE_0 = 0;
    int MODE_1 = 1;
    int MODE_2 = 2;
}
