/* Stand-in for the in-house map engine SDK (com.didi.map.common.utils): strings as the engine's wide-character arrays. */
package com.didi.map.common.utils;

public final class StringLimitUtils {
    private StringLimitUtils() {
    }

    /** The UTF-16 units of text, at most max of them, ending with a 0 terminator. */
    public static int[] limit(String text, int max) {
        if (text == null) {
            return new int[]{0};
        }
        int length = Math.min(text.length(), Math.max(0, max - 1));
        int[] units = new int[length + 1];
        for (int i = 0; i < length; i++) {
            units[i] = text.charAt(i);
        }
        return units;
    }
}
