/*
 * Stand-in for the map SDK's base library string helpers (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** URL-encodes s as UTF-8; null gives "". */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
