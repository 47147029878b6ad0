package com.didi.bluetooth.protocol.base;

/**
 * Conversions between numbers and big-endian bytes.
 */
public final class NumberBytes {

    private NumberBytes() {
    }

    /** The four bytes of the int, most significant first. */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** The byte read as unsigned, 0 to 255. */
    public static int toInt(byte value) {
        return value & 0xff;
    }
}
