package com.didichuxing.upgrade.util;

import android.content.Context;
import android.os.Environment;

/** Free space where the APK is downloaded: the app's files folder once AppUtils knows the app. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean hasSpace(long requireSpace) {
        Context context = AppUtils.getContext();
        return (context != null ? context.getFilesDir() : Environment.getDataDirectory()).getUsableSpace() >= requireSpace;
    }
}
