/*
 * Routes track log calls from static methods to one shared LogSink kept in a static field. init
 * must run with a non-null context to install a LoggerLogSink, and until then every call is
 * dropped. Each logging method checks TrackConfig.isEnabled() before it uses the sink, so turning
 * tracking off silences output even after init. The tag strings are public and mutable, and no
 * method here reads them.
 */
package com.didichuxing.tracklib.component.logsink;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.ITrackerContext;
import com.didichuxing.tracklib.common.TrackConfig;

/**
 * Static facade; messages are dropped when tracking is disabled or when no sink is set.
 */
public class TrackLog {
    /**
     * Public and non-final, so other code can replace or clear the sink; init fills it only while
     * it is null.
     */
    public static LogSink sink = null;
    public static String interfaceTag = "interface";
    public static String networkTag = "network";
    public static String otherTag = "other";
    public static String heartBeatTag = "heartBeat";
    public static String distractionTag = "distraction";
    public static String riskTag = "risk";

    public static String joltTag = "jolt";
    public static String apolloTag = "Apollo";

    /**
     * Runs only once: an existing sink is kept. For the designated-driver app source no sink is
     * created, so all logging there stays off.
     */
    public static void init(ITrackerContext context) {
        // A null context leaves the sink unset, so a later call with a valid context can still
        // install one.
        if (context == null) {
            return;
        }
        if (sink != null) {
            return;
        }
        if (context.getAppSource() != AppSource.DIDI_DESIGNATED_DRIVER) {
            sink = new LoggerLogSink();
        }
    }

    public static void info(String msg) {
        if (!TrackConfig.isEnabled()) {
            return;
        }
        if (TrackLog.sink != null) {
            TrackLog.sink.info(msg);
        }
    }

    public static void logNetwork(String msg) {
        if (!TrackConfig.isEnabled()) {
            return;
        }
        if (TrackLog.sink != null) {
            TrackLog.sink.logNetwork(msg);
        }
    }

    public static void logInterface(String msg) {
        if (!TrackConfig.isEnabled()) {
            return;
        }
        if (TrackLog.sink != null) {
            TrackLog.sink.logInterface(msg);
        }
    }

    public static void logHeartBeat(String msg) {
        if (!TrackConfig.isEnabled()) {
            return;
        }
        if (TrackLog.sink != null) {
            TrackLog.sink.logHeartBeat(msg);
        }
    }

    public static void logRisk(String msg) {
        if (!TrackConfig.isEnabled()) {
            return;
        }
        if (TrackLog.sink != null) {
            TrackLog.sink.logRisk(msg);
        }
    }

    /**
     * With a LoggerLogSink these three values reach the interface log rather than the info log.
     */
    public static void info(String lng, String lat, String accuracy) {
        if (!TrackConfig.isEnabled()) {
            return;
        }
        if (TrackLog.sink != null) {
            TrackLog.sink.info(lng, lat, accuracy);
        }
    }
}
