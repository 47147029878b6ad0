/*
 * Stand-in for the map SDK's server-clock helper (com.didi.hawaii.net.http): keeps the Date header
 * of the last HTTP answer and when its request was sent.
 */
package com.didi.hawaii.net.http;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class HttpDateParser {

    private static volatile String serverDate;
    private static volatile long requestTime;

    private HttpDateParser() {
    }

    public static void onResponse(String date, long requestElapsedRealtime) {
        if (date != null) {
            serverDate = date;
            requestTime = requestElapsedRealtime;
        }
    }

    /** The Date header of the last answer, or null. */
    public static String getServerDate() {
        return serverDate;
    }

    /** SystemClock.elapsedRealtime() when the request of that answer was sent. */
    public static long requestLocTime() {
        return requestTime;
    }

    /** The HTTP date in milliseconds, or 0 when it can't be read. */
    public static long start(String date) {
        if (date == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
