/*
 * Carries a message text and an int kind, meant to be one of the KIND_ constants.
 */
package com.didi.navi.outer.model;

public class ToastInfo {
    /**
     * Its value 6 is the one number from 0 to 7 that no KIND_ constant uses.
     */
    public static final int ERR_ENGINE_BUSY = 6;
    public static final int KIND_ERROR = 3;
    public static final int KIND_INFO = 2;
    public static final int KIND_LONG = 7;
    public static final int KIND_NORMAL = 0;
    public static final int KIND_SHORT = 1;
    public static final int KIND_SUCCESS = 4;
    public static final int KIND_WARNING = 5;
    public String info;
    public int kind;

    public String toString() {
        return "ToastInfo{kind=" + this.kind + ", info='" + this.info + '\'' + '}';
    }
}
