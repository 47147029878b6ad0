package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The business modules' logger. Every line goes to logcat under the tag {@value #TAG}, with the
 * caller's own tag, if it gives one, in front of the message; {@link #init(LogConfig)} keeps the
 * configuration that the application builds at start.
 */
public final class BusinessLogger {

    public static final String TAG = "BusinessLogger";

    public static final BusinessLogger instance = new BusinessLogger();

    public static final BusinessLogger logger = instance;

    private volatile LogConfig config;

    private BusinessLogger() {
    }

    public static BusinessLogger getInstance() {
        return instance;
    }

    public void init(LogConfig config) {
        this.config = config;
    }

    public LogConfig getConfig() {
        return config;
    }

    private void print(int priority, String tag, String msg, Throwable t) {
        String text = tag == null || tag.isEmpty() ? String.valueOf(msg) : tag + " " + msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }

    public void debug(String msg) {
        print(Log.DEBUG, null, msg, null);
    }

    public void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public void debug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public void d(String msg) {
        print(Log.DEBUG, null, msg, null);
    }

    public void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public void d(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public void logDebug(String msg) {
        print(Log.DEBUG, null, msg, null);
    }

    public void logDebug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public void logDebug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public void trace(String msg) {
        print(Log.VERBOSE, null, msg, null);
    }

    public void trace(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public void trace(String tag, String msg, Throwable t) {
        print(Log.VERBOSE, tag, msg, t);
    }

    public void info(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void info(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void i(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void i(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void log(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void log(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void log(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void logInfo(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void logInfo(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void logInfo(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void logInfo(String msg, Throwable t) {
        print(Log.INFO, null, msg, t);
    }

    public void logMessage(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void logMessage(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void logMessage(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void logWithTag(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void logWithTag(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void logWithTag(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void trackEvent(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void trackEvent(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void trackEvent(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void report(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public void report(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public void report(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public void warn(String msg) {
        print(Log.WARN, null, msg, null);
    }

    public void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public void warn(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public void warn(String msg, Throwable t) {
        print(Log.WARN, null, msg, t);
    }

    public void warning(String msg) {
        print(Log.WARN, null, msg, null);
    }

    public void warning(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public void warning(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public void warning(String msg, Throwable t) {
        print(Log.WARN, null, msg, t);
    }

    public void logWarn(String msg) {
        print(Log.WARN, null, msg, null);
    }

    public void logWarn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public void logWarn(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public void logWarn(String msg, Throwable t) {
        print(Log.WARN, null, msg, t);
    }

    public void error(String msg) {
        print(Log.ERROR, null, msg, null);
    }

    public void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public void error(String msg, Throwable t) {
        print(Log.ERROR, null, msg, t);
    }

    public void e(String msg) {
        print(Log.ERROR, null, msg, null);
    }

    public void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public void e(String msg, Throwable t) {
        print(Log.ERROR, null, msg, t);
    }

    public void logError(String msg) {
        print(Log.ERROR, null, msg, null);
    }

    public void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public void logError(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public void logError(String msg, Throwable t) {
        print(Log.ERROR, null, msg, t);
    }

    public void logErrorWithTag(String msg) {
        print(Log.ERROR, null, msg, null);
    }

    public void logErrorWithTag(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public void logErrorWithTag(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }
}
