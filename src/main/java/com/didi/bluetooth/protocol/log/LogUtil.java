package com.didi.bluetooth.protocol.log;

import android.util.Log;

/**
 * The Bluetooth protocol's log.
 */
public final class LogUtil {

    private static final String TAG = "BleProtocol";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
