package com.kuaidadi.dss.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside DSS codec library (com.kuaidadi.dss.codec), which no registry serves:
 * the track library's cached request JSON is stored encoded and read back decoded; here the
 * encoding is Base64 of the UTF-8 text.
 */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
