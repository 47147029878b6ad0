/*
 * Holds an integer bit mask of order flags that starts with the first bit set. Package-private
 * addFlag ORs bits in and hasFlag tests them, so bits can be added but never cleared. Only the
 * second and third bits have public queries.
 */
package com.didichuxing.map.maprouter.sdk.base.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderType {

    private static final int FLAG_FIRST = 1;

    public static final int FLAG_SECOND = 1 << 1;

    public static final int FLAG_THIRD = 1 << 2;

    private int flags = FLAG_FIRST;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {

    }

    boolean hasFlag(@Flag int flag) {
        // For example, flags starts at 1; after addFlag(FLAG_THIRD) it is 1|4 = 5.
        // hasFlag(FLAG_SECOND) then gives 5&2 = 0, which is false. A mask with several bits
        // returns true if any one of them is set.
        return (flag & flags) != 0;
    }

    void addFlag(@Flag int flag) {
        flags |= flag;
    }


    public boolean isSecond() {
        return hasFlag(FLAG_SECOND);
    }

    public boolean isThird() {
        return hasFlag(FLAG_THIRD);
    }


    @Override
    public String toString() {
        // Prints the raw mask, such as 5 for first plus third.
        return "OrderType{" +
                flags +
                '}';
    }
}
