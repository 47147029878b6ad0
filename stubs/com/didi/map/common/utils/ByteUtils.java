/* Stand-in for the in-house map SDK's byte helpers (com.didi.map.common.utils). */
package com.didi.map.common.utils;

public final class ByteUtils {

    private ByteUtils() {
    }

    /** The four bytes of value, most significant first. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
