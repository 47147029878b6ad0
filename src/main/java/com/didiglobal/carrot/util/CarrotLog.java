package com.didiglobal.carrot.util;

import android.util.Log;

public final class CarrotLog {

    private CarrotLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
