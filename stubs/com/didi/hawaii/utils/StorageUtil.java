/*
 * Stand-in for the map SDK's base library storage helper (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import android.os.Environment;

public final class StorageUtil {
    private StorageUtil() {
    }

    /** The external storage path, or "" when there is none. */
    public static String getStoragePath() {
        java.io.File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
