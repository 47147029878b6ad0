/*
 * Plain integer codes; CODE_2011_FLAG shares the value 2011 with ServingStatus.CODE_2011.
 */
package com.didi.sdk.business.api.serving.constant;

public interface ResultCodes {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_7 = 7;
    int CODE_2011_FLAG = 2011;
    int CODE_8 = 8;
    int CODE_12 = 12;
    int CODE_11 = 11;
}
