package com.didi.trackupload.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.Logger2;
import com.didi.sdk.logging.LoggerFactory;

import java.io.File;

class TrackSdkLog {

    private static final String TAG = "TrackSDK";
    private static final String LOG_NAME = "tracksdk";

    /**
     * This is read once at class load. It decides whether setLogDir may replace the logger.
     */
    private static final boolean useNamedLogger = LogConfig.isNamedLoggerEnabled();

    private static boolean debugEnabled = false;
    private static boolean remoteEnabled = true;
    private static Logger2 logger = null;

    private TrackSdkLog() {
    }

    static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    static void setRemoteEnabled(boolean enabled) {
        remoteEnabled = enabled;
    }

    /**
     * The call is ignored in named-logger mode. A missing dir or a non-directory keeps the current
     * logger.
     */
    static void setLogDir(File dir) {
        if (useNamedLogger) {
            return;
        }

        if (dir != null && dir.exists() && dir.isDirectory()) {
            logger = new FileLogger(dir);
        }
    }

    static {
        // Any failure leaves logger null, which turns remote output off without affecting logcat.
        try {
            if (useNamedLogger) {
                logger = LoggerFactory.getLogger(TAG, LOG_NAME);
            } else {
                logger = LoggerFactory.getLogger(TAG);
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    private static class LogInfo {
        private String tag = "";
        private String location = "";

        private LogInfo() {

        }

        private LogInfo(String tag, String location) {
            this.tag = tag;
            this.location = location;
        }
    }

    /**
     * The caller is taken from a fixed stack depth of 5. Its short name comes from the file name
     * before the first dot ("Foo.java" gives "Foo"), or otherwise from the class name after its
     * last dot. A non-empty tag argument overrides the derived name.
     */
    private static LogInfo buildLogInfo(String tag) {
        LogInfo r = new LogInfo();
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String abbrClassname = "";

        // frame at a fixed depth above the logging calls
        if (stackTrace != null && stackTrace.length > 5) {
            int idx = 5;
            StackTraceElement ste = stackTrace[idx];

            String callerClassName = ste.getClassName();
            if (!TextUtils.isEmpty(callerClassName)) {

                String fileName = ste.getFileName();
                if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    abbrClassname = fileName.substring(0, fileName.indexOf("."));
                }

                if (TextUtils.isEmpty(abbrClassname)) {
                    int lastPoint = callerClassName.lastIndexOf(".");
                    abbrClassname = callerClassName.substring(lastPoint + 1, callerClassName.length());
                }
                r.location = " (" + ste.getFileName() + ":" + ste.getLineNumber() + ") ";
                r.tag = abbrClassname;
            }
        }

        if (!TextUtils.isEmpty(tag)) {
            r.tag = tag;
        }

        return r;
    }

    /**
     * Every Exception from formatting or output is swallowed, so a logging call never throws into
     * its caller.
     */
    private static void logSafely(int level, Throwable t, String tag, String format, Object... args) {
        try {
            doLog(level, t, tag, format, args);
        } catch (Exception e) {
            // ignore
        }
    }

    private static void doLog(int level, Throwable t, String tag, String format, Object... args) {
        // A call with neither message text nor throwable produces nothing.
        if (TextUtils.isEmpty(format) && t == null) {
            return;
        }

        LogInfo logInfo = new LogInfo(tag, "");

        String content = null;
        // Logcat output happens only when debug is enabled, and the formatted content is reused
        // below.
        if (debugEnabled) {
            if (TextUtils.isEmpty(format)) {
                content = "";
            } else {
                content = String.format(format, args);
            }

            final String msg = new StringBuffer()
                    .append(logInfo.tag)
                    .append(" ")
                    .append(content)
                    .append(" ")
                    .append(logInfo.location)
                    .toString();

            if (!TextUtils.isEmpty(msg)) {
                // Only VERBOSE through ERROR are written, and only WARN and ERROR pass the
                // throwable on.
                switch (level) {
                    case Log.VERBOSE: {
                        android.util.Log.v(tag, msg);
                        break;
                    }
                    case Log.DEBUG: {
                        android.util.Log.d(tag, msg);
                        break;
                    }
                    case Log.INFO: {
                        android.util.Log.i(tag, msg);
                        break;
                    }
                    case Log.WARN: {
                        android.util.Log.w(tag, msg, t);
                        break;
                    }
                    case Log.ERROR: {
                        android.util.Log.e(tag, msg, t);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Remote output covers INFO and above only. When the debug branch did not run, content is
        // formatted here.
        if (remoteEnabled && level >= Log.INFO && logger != null) {

            if (content == null) {
                if (TextUtils.isEmpty(format)) {
                    content = "";
                } else {
                    content = String.format(format, args);
                }
            }

            switch (level) {
                case Log.INFO: {
                    logger.info("%s %s", logInfo.tag, content);
                    break;
                }
                case Log.WARN: {
                    if (t == null) {
                        logger.warn("%s %s", logInfo.tag, content);
                    } else {
                        // With a throwable, the message is formatted first to fit the
                        // message-plus-throwable form.
                        logger.warn(String.format("%s %s", logInfo.tag, content), t);
                    }
                    break;
                }
                case Log.ERROR: {
                    if (t == null) {
                        logger.error("%s %s", logInfo.tag, content);
                    } else {
                        logger.error(String.format("%s %s", logInfo.tag, content), t);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public static void verbose(String tag, String format, Object... args) {
        logSafely(Log.VERBOSE, null, tag, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        logSafely(Log.DEBUG, null, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        logSafely(Log.INFO, null, tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        logSafely(Log.WARN, null, tag, format, args);
    }

    public static void warn(String tag, Throwable t) {
        // A null format still logs here because the throwable is present.
        logSafely(Log.WARN, t, tag, null, new Object[0]);
    }

    public static void warn(Throwable t) {
        logSafely(Log.WARN, t, null, null, new Object[0]);
    }

    public static void error(String tag, Throwable t, String format, Object... args) {
        logSafely(Log.ERROR, t, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        logSafely(Log.ERROR, null, tag, format, args);
    }

    public static void error(String tag, Throwable t) {
        logSafely(Log.ERROR, t, tag, null, new Object[0]);
    }

    public static void error(Throwable t) {
        logSafely(Log.ERROR, t, null, null, new Object[0]);
    }

}
