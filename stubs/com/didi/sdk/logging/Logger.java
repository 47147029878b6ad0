/* Stand-in for the in-house logging library: named loggers that write to the Android log. */
package com.didi.sdk.logging;

import android.util.Log;

/**
 * A named log: messages go to the Android log under the logger's tag, formatted with
 * {@link String#format} when arguments are given. The network, interface, heart-beat and risk
 * kinds are info lines with their kind in front.
 */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public void debug(String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public void info(String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public void warn(String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public void warn(String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public void error(String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public void logNetwork(String msg) {
        Log.i(tag, "[network] " + msg);
    }

    public void logInterface(String msg) {
        Log.i(tag, "[interface] " + msg);
    }

    public void logHeartBeat(String msg) {
        Log.i(tag, "[heartbeat] " + msg);
    }

    public void logRisk(String msg) {
        Log.i(tag, "[risk] " + msg);
    }
}
