package com.didi.sdk.audiorecorder.utils;

/**
 * Hands out the byte arrays that audio frames are read into.
 */
public final class BufferPool {

    private BufferPool() {
    }

    /** A zeroed array of the given size; null when the size is not positive. */
    public static byte[] obtain(int size) {
        return size > 0 ? new byte[size] : null;
    }
}
