/* Stand-in for the in-house map engine SDK (com.didi.map.common.utils): the engine's wide-character arrays as Java strings. */
package com.didi.map.common.utils;

public final class NativeStringUtil {
    private NativeStringUtil() {
    }

    /** The text of the UTF-16 units up to the first 0. */
    public static String toJavaString(int[] units) {
        if (units == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int unit : units) {
            if (unit == 0) {
                break;
            }
            builder.append((char) unit);
        }
        return builder.toString();
    }

    /** The text without control characters and outer blanks. */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\p{Cntrl}", "").trim();
    }
}
