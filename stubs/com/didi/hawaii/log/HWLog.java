/*
 * Stand-in for the map SDK's base library log (com.didi.hawaii.log), which no registry serves.
 * Text lines go to logcat; binary records (GPS, engine data) are kept in a small in-memory ring.
 */
package com.didi.hawaii.log;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class HWLog {

    private static final String PREFIX = "HW-";
    private static final int MAX_RECORDS = 64;
    private static final Deque<byte[]> RECORDS = new ArrayDeque<>();

    private HWLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(int level, String tag, String msg) {
        Log.println(priority(level), PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logD(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void logNavsdk(String tag, String msg) {
        i(tag, msg);
    }

    public static void logLevel(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void printLog(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void writeLog(int level, String tag, String msg) {
        log(level, tag, msg);
    }

    public static void saveData(byte type, byte[] data, long time) {
        writeBinary(type, data, time);
    }

    public static void writeBinary(byte type, byte[] data, long time) {
        if (data == null) {
            return;
        }
        synchronized (RECORDS) {
            if (RECORDS.size() == MAX_RECORDS) {
                RECORDS.removeFirst();
            }
            byte[] record = new byte[data.length + 1];
            record[0] = type;
            System.arraycopy(data, 0, record, 1, data.length);
            RECORDS.addLast(record);
        }
    }

    private static int priority(int level) {
        switch (level) {
            case 0:
                return Log.VERBOSE;
            case 1:
                return Log.DEBUG;
            case 2:
                return Log.INFO;
            case 3:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
