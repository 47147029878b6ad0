package com.didichuxing.tracklib.util;

import android.util.Log;

import com.didichuxing.tracklib.model.TimestampedData;

import java.util.Iterator;
import java.util.Queue;

/** Helpers of the track library. */
public final class TrackUtils {
    private TrackUtils() {
    }

    /** Logging is on when the "SecurityChecker" tag is loggable at DEBUG (setprop log.tag.SecurityChecker DEBUG). */
    public static boolean isLogEnabled() {
        return Log.isLoggable("SecurityChecker", Log.DEBUG);
    }

    /** Drops the records older than retentionMillis before the newest one; the queue is in time order. */
    public static <T extends TimestampedData> void trimExpired(Queue<T> records, long retentionMillis) {
        T newest = null;
        for (T record : records) {
            newest = record;
        }
        if (newest == null) {
            return;
        }
        long oldestKept = newest.getTimeStamp() - retentionMillis;
        Iterator<T> it = records.iterator();
        while (it.hasNext()) {
            if (it.next().getTimeStamp() < oldestKept) {
                it.remove();
            } else {
                break;
            }
        }
    }
}
