/*
 * Wraps one mode integer. The no-argument constructor defaults to MODE_TWO, and the two checks
 * test for MODE_ONE and MODE_ZERO.
 */
package com.ralterix.dfbasesdk.event;

public class ModeEvent {
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public final int mode;

    public ModeEvent() {
        this(MODE_TWO);
    }

    /**
     * Any int is accepted, and for values outside the three constants both checks return false.
     */
    public ModeEvent(int mode) {
        this.mode = mode;
    }

    public boolean isModeOne() {
        return mode == MODE_ONE;
    }

    public boolean isModeZero() {
        return mode == MODE_ZERO;
    }
}
