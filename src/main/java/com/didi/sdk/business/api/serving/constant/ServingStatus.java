/*
 * Integer status codes, including the negative value -2.
 */
package com.didi.sdk.business.api.serving.constant;

public interface ServingStatus {

    int CODE_NEG2 = -2;
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_4 = 4;
    int CODE_1025 = 1025;
    int CODE_2011 = 2011;
}
