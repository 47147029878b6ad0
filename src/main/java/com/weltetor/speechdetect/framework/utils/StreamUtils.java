package com.weltetor.speechdetect.framework.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the speech detector.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /** Reads until length bytes are in or the stream ends; returns the count read (0 at the end). */
    public static int read(InputStream in, byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int n = in.read(buffer, offset + total, length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
