package com.didichuxing.upgrade.util;

import android.os.Environment;

/** Free space on the data partition, where the APK is downloaded. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean hasSpace(long requireSpace) {
        return Environment.getDataDirectory().getUsableSpace() >= requireSpace;
    }
}
