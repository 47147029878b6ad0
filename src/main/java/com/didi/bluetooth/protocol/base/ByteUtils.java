package com.didi.bluetooth.protocol.base;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Byte array helpers of the Bluetooth protocol. A message starts with its protocol type byte.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    public static byte[] concat(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** Up to length bytes from start; fewer when the data ends first, null when start is past it. */
    public static byte[] subBytes(byte[] data, int start, int length) {
        if (data == null || start < 0 || start > data.length || length < 0) {
            return null;
        }
        int n = Math.min(length, data.length - start);
        byte[] out = new byte[n];
        System.arraycopy(data, start, out, 0, n);
        return out;
    }

    public static int readProtocolType(byte[] message) {
        return NumberBytes.toInt(message[0]);
    }
}
