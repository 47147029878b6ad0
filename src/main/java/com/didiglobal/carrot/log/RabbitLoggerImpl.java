package com.didiglobal.carrot.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.didiglobal.carrot.util.CarrotLog;
import com.didiglobal.rabbit.bridge.RabbitLogger;

/** Rabbit's log lines go to Carrot's log, in a debuggable build only. */
public class RabbitLoggerImpl implements RabbitLogger {

    private static volatile boolean enabled;

    public static void init(Context context) {
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void i(String tag, String msg) {
        if (enabled) {
            CarrotLog.log(tag, msg);
        }
    }
}
