/*
 * Stream helpers: read a whole stream into a String, copy one stream to another with a 4 KB buffer
 * while counting bytes, and close without raising IOException. copy calls copyLarge, which calls
 * copyWithBuffer. None of these methods closes the streams it is given.
 */
package com.didichuxing.sdk.alphaface.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class IoUtils {
    private static final int BUFFER_SIZE = 4 * 1024;
    private static final int EOF = -1;

    private IoUtils() {
    }

    
    @Deprecated
    public static String readToString(InputStream is) throws IOException {
        // Uses the platform default charset, so the same bytes can decode differently on different
        // devices.
        return readToString(is, Charset.defaultCharset());
    }

    
    public static String readToString(InputStream is, Charset charset) throws IOException {
        StringBuilder builder = new StringBuilder();

        // A null charset falls back to the platform default.
        final InputStreamReader reader = new InputStreamReader(is, charset == null ? Charset
                .defaultCharset() : charset);
        char[] buffer = new char[BUFFER_SIZE];
        int count;
        while ((count = reader.read(buffer)) != EOF) {
            builder.append(buffer, 0, count);
        }
        return builder.toString();
    }

    
    public static int copy(InputStream is, OutputStream os) throws IOException {
        long count = copyLarge(is, os);
        // Totals above Integer.MAX_VALUE, such as a 3 GB copy, return -1 in place of an overflowed
        // int; the data has still been fully copied.
        if (count > Integer.MAX_VALUE) {
            return EOF;
        }
        return (int) count;
    }

    
    public static long copyLarge(InputStream is, OutputStream os) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        return copyWithBuffer(is, os, buffer);
    }

    
    /**
     * The caller's buffer sets the chunk size, so a buffer can be reused across many copies.
     */
    public static long copyWithBuffer(InputStream is, OutputStream os, final byte[] buffer)
            throws IOException {
        long count = 0;
        int readCount;
        // Loops until read returns -1; the running total is a long, so streams larger than 2 GB
        // are counted correctly.
        while ((readCount = is.read(buffer)) != EOF) {
            os.write(buffer, 0, readCount);
            count += readCount;
        }
        return count;
    }

    
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
