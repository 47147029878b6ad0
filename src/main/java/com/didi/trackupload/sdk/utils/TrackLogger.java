/*
 * Static logging front end for the track SDK: each level forwards to TrackSdkLog, and with the
 * toast flag the same text also goes to an optional LogPrinter. The static block configures
 * TrackSdkLog when the class loads, tying logcat output to TrackConfig.DEBUG and switching file
 * logging on, which still needs the folder given through setFileDir. Printer output happens only
 * in debug builds and is delivered on the main thread.
 */
package com.didi.trackupload.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didi.trackupload.sdk.TrackConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TrackLogger {

    static {
        TrackSdkLog.setDebugEnabled(TrackConfig.DEBUG);
        TrackSdkLog.setRemoteEnabled(true);
    }

    private static LogPrinter printer;

    public static void setPrinter(LogPrinter p) {
        // Outside debug builds the printer is never stored, so writeToPrinter stays a no-op.
        if (TrackConfig.DEBUG) {
            printer = p;
        }
    }

    public static void setFileDir(File dir) {
        TrackSdkLog.setLogDir(dir);
    }

    public static void verbose(String TAG, String msg) {
        verbose(TAG, msg, false);
    }

    public static void verbose(String TAG, String msg, boolean toast) {
        // The toast flag only decides whether the message is also sent to the printer; the SDK log
        // always receives it.
        TrackSdkLog.verbose(TAG, msg);
        if (toast) {
            writeToPrinter(TAG, msg);
        }
    }

    public static void debug(String TAG, String msg) {
        debug(TAG, msg, false);
    }

    public static void debug(String TAG, String msg, boolean toast) {
        TrackSdkLog.debug(TAG, msg);
        if (toast) {
            writeToPrinter(TAG, msg);
        }
    }

    public static void info(String TAG, String msg) {
        info(TAG, msg, false);
    }

    public static void info(String TAG, String msg, boolean toast) {
        TrackSdkLog.info(TAG, msg);
        if (toast) {
            writeToPrinter(TAG, msg);
        }
    }

    public static void warn(String TAG, String msg) {
        warn(TAG, msg, false);
    }

    public static void warn(String TAG, String msg, boolean toast) {
        TrackSdkLog.warn(TAG, msg);
        if (toast) {
            writeToPrinter(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        error(TAG, msg, false);
    }

    public static void error(String TAG, String msg, boolean toast) {
        TrackSdkLog.error(TAG, msg);
        if (toast) {
            writeToPrinter(TAG, msg);
        }
    }

    public static void error(String TAG, String msg, Throwable t) {
        error(TAG, msg, t, false);
    }

    public static void error(String TAG, String msg, Throwable t, boolean toast) {
        // TrackSdkLog takes the throwable before the message, the reverse of this method's
        // parameter order.
        TrackSdkLog.error(TAG, t, msg);
        if (toast) {
            writeToPrinter(TAG, msg, t);
        }
    }

    /**
     * Bound to the main looper so that printer.print always runs on the main thread, whatever
     * thread logged.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("#HH:mm:ss.sss ", Locale.getDefault());

    public static void writeToPrinter(final String TAG, final String msg) {
        writeToPrinter(TAG, msg, null);
    }

    public static void writeToPrinter(final String T, final String msg, final Throwable t) {
        if (!TrackConfig.DEBUG || printer == null) {
            return;
        }

        // Time and text are formatted on the logging thread, so the line keeps the moment it was
        // logged even when the main thread runs the post later.
        final String time = dateFormat.format(new Date());
        final String body = "[" + T + "] " + msg + "\n";
        final String tb =  t == null ? "" : "Throwable=" + Log.getStackTraceString(t) + "\n";

        mainHandler.post(new Runnable() {
            public void run() {
                // The printer is read again here, so a printer cleared between posting and running
                // gets nothing.
                if (printer != null) printer.print(time + body + tb);
            }
        });
    }

    public interface LogPrinter {

        void print(CharSequence msg);

    }

}
