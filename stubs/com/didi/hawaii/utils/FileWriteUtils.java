/*
 * Stand-in for the map SDK's base library file writer (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteUtils {
    private FileWriteUtils() {
    }

    /** Writes data to path (appending when append), returning the bytes written, 0 on failure. */
    public static int writeBytes(byte[] data, String path, boolean append) {
        if (data == null) {
            return 0;
        }
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data);
            return data.length;
        } catch (IOException e) {
            return 0;
        }
    }
}
