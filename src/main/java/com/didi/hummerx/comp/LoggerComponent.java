package com.didi.hummerx.comp;

import android.util.Log;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;

/**
 * The script class Logger: writes a script's message to the log.
 */
public class LoggerComponent implements Invoker {

    @Override
    public String getName() {
        return "Logger";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        if ("log".equals(methodName) && params.length > 0) {
            Log.i("HummerX", String.valueOf(params[0]));
        }
        return null;
    }
}
