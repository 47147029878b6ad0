/*
 * Holds named integer constants covering every value from -10 to 5 except 0. The private
 * constructor keeps the class from being instantiated.
 */
package com.peltelin.driver.other.upgrade;

public final class ResultCodes {
    public final static int CODE_4 = 4;
    public final static int CODE_MINUS_3 = -3;
    public final static int CODE_5 = 5;
    public final static int CODE_1 = 1;
    public final static int CODE_MINUS_9 = -9;
    public final static int CODE_MINUS_1 = -1;
    public final static int CODE_MINUS_10 = -10;
    public final static int CODE_2 = 2;
    public final static int CODE_3 = 3;
    public final static int CODE_MINUS_2 = -2;
    public final static int CODE_MINUS_4 = -4;
    public final static int CODE_MINUS_7 = -7;
    public final static int CODE_MINUS_5 = -5;
    public final static int CODE_MINUS_6 = -6;
    public final static int CODE_MINUS_8 = -8;

    private ResultCodes() {

    }
}
