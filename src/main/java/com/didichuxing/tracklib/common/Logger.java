/*
 * Wraps android.util.Log so each call logs only when TrackUtils.isLogEnabled() returns true,
 * checked anew on every call. Overloads without a tag use SecurityChecker; warning and error
 * always take a tag.
 */
package com.didichuxing.tracklib.common;

import android.util.Log;

import com.didichuxing.tracklib.util.TrackUtils;

public class Logger
{
    private static final String TAG = "SecurityChecker";

    public static void verbose(String msg)
    {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg)
    {
        if (TrackUtils.isLogEnabled())
        {
            Log.v(tag, msg);
        }
    }

    public static void info(String msg)
    {
        info(TAG, msg);
    }

    public static void info(String tag, String msg)
    {
        if (TrackUtils.isLogEnabled())
        {
            Log.i(tag, msg);
        }
    }

    public static void debug(String msg)
    {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg)
    {
        if (TrackUtils.isLogEnabled())
        {
            Log.d(tag, msg);
        }
    }

    public static void warning(String tag, String msg)
    {
        if (TrackUtils.isLogEnabled())
        {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg)
    {
        // Passes a null Throwable, which Log.e accepts and logs without a stack trace.
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t)
    {
        if (TrackUtils.isLogEnabled())
        {
            Log.e(tag, msg, t);
        }
    }
}
