package com.didi.trackupload.sdk.utils;

import android.util.Log;

import com.didi.sdk.tools.utils.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The track upload SDK's log: to logcat when debugging is on, and appended to track.log in the
 * log folder the app sets, when remote logging is on (the file is what gets uploaded).
 */
final class TrackSdkLog {

    private static volatile boolean debugEnabled;
    private static volatile boolean remoteEnabled;
    private static volatile File logDir;

    private TrackSdkLog() {
    }

    static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    static void setRemoteEnabled(boolean enabled) {
        remoteEnabled = enabled;
    }

    static void setLogDir(File dir) {
        logDir = dir;
    }

    static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    static void error(String tag, Throwable t, String msg) {
        write(Log.ERROR, tag, msg, t);
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        String text = t == null ? msg : msg + "\n" + Log.getStackTraceString(t);
        if (debugEnabled) {
            Log.println(priority, tag, text);
        }
        final File dir = logDir;
        if (!remoteEnabled || dir == null) {
            return;
        }
        final String line = tag + ": " + text + "\n";
        // appended off the caller's thread, in order, on the app's sequential scheduler
        Schedulers.executeSequencely(() -> append(dir, line));
    }

    private static void append(File dir, String line) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, "track.log"), true)) {
            writer.write(line);
        } catch (IOException ignored) {
            // the log is best effort: a full or missing disk loses the line
        }
    }
}
