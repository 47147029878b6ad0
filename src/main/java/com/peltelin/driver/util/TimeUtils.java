/*
 * Date and time helpers for the driver app. They read the current time with or without the server
 * offset, check and label calendar days, format with SimpleDateFormat patterns, and compare or
 * split instants. The day-label methods use a fixed GMT+08:00 zone for their calendar fields. The
 * pattern formatter and the difference, split and comparison helpers use the device default zone.
 * All methods are static and keep no state beyond the constant patterns.
 */
package com.peltelin.driver.util;

import android.content.Context;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间工具
 */
public abstract class TimeUtils {
    /**
     * Boundary between seconds and milliseconds since the epoch. Present-day epoch milliseconds,
     * about 1.7E12, lie above it, while epoch seconds, about 1.7E9, lie below.
     */
    private static final double MILLIS_THRESHOLD = 1E11;

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String DATE_TIME_SECOND_FORMAT = DATE_FORMAT + " " + TIME_FORMAT + ":ss";
    /**
     * Expands to "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public static final String DATE_TIME_MILLIS_FORMAT = DATE_TIME_SECOND_FORMAT + ".SSS";
    public static final String DASH_DATE_TIME_FORMAT = "MM-dd HH:mm";
    public static final String SLASH_DATE_TIME_FORMAT = "MM/dd HH:mm";
    public static final String DASH_DATE_TIME_SECOND_FORMAT = "MM-dd HH:mm:ss";
    public static final String MONTH_DAY_TIME_FORMAT = "MM月dd日 " + TIME_FORMAT;
    public static final String YEAR_MONTH_DAY_FORMAT = "yyyy年MM月dd日";
    public static final String MONTH_DAY_FORMAT = "MM月dd日";
    public static final String MINUTE_SECOND_FORMAT = "mm分ss秒";

    public static long getNowMillis() {
        long time = System.currentTimeMillis();
        // A reading below the threshold is treated as seconds and scaled up, so 1,700,000,000
        // becomes 1,700,000,000,000. A millisecond reading passes through unchanged.
        return time < MILLIS_THRESHOLD ? time * 1000 : time;
    }

    public static long getNowSeconds() {
        long time = System.currentTimeMillis();
        // Mirror of getNowMillis: a millisecond reading above the threshold is divided down, so
        // 1,700,000,000,123 gives 1,700,000,000 and the fraction is dropped.
        return time > MILLIS_THRESHOLD ? time / 1000 : time;
    }

    public static long getNowSecondsWithOffset(){
        // Adds the offset kept in AccountManager's time info, in seconds, to the local clock.
        return getNowSeconds() + AccountManager.getInstance().getTimeInfo().getTimeOffsetSeconds();
    }

    public static long getNowMillisWithOffset(){
        // The same offset is converted to milliseconds with a long multiplier before it is added.
        return getNowMillis() + AccountManager.getInstance().getTimeInfo().getTimeOffsetSeconds()*1000L;
    }
    /**
     * 是否同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Both instants are read in GMT+08:00, so 23:30 and 00:30 an hour later count as different
        // days there, whatever the device zone says.
        Calendar dayOne = Calendar.getInstance();
        dayOne.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        dayOne.setTimeInMillis(time1);

        Calendar dayTwo = Calendar.getInstance();
        dayTwo.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        dayTwo.setTimeInMillis(time2);

        // Comparing year and day of year together stops the same day number in different years
        // from matching.
        return dayOne.get(Calendar.YEAR) == dayTwo.get(Calendar.YEAR) &&
                dayOne.get(Calendar.DAY_OF_YEAR) == dayTwo.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 根据time时间，获取day时间，返回结果【明天 19:00】或者【02月21日】
     */
    public static String formatRelativeDateTime(Context context, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(time);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendarNow.setTimeInMillis(getNowMillis());

        // Only dates in the same calendar year get a relative label. A time on 1 January seen on
        // 31 December falls to the full year-month-day pattern, not "tomorrow".
        if (calendar.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) {
            // 同一年
            int deltaDay = calendar.get(Calendar.DAY_OF_YEAR) - calendarNow.get(Calendar.DAY_OF_YEAR);
            // Negative deltas (past days) and deltas of two or more land in default and show only
            // month and day.
            switch (deltaDay) {
                case 0:
                    return formatDateWithPattern(time, TIME_FORMAT);
                case 1:
                    return context.getString(R.string.hh_main_driver_sdk_tomorrow) +
                            formatDateWithPattern(time, TIME_FORMAT);
                default:
                    return formatDateWithPattern(time, MONTH_DAY_FORMAT);
            }
        } else {
            return formatDateWithPattern(time, YEAR_MONTH_DAY_FORMAT);
        }
    }

    /**
     * 格式化日期
     */
    public static String formatRelativeDate(Context context, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(time);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendarNow.setTimeInMillis(getNowMillis());
        // Calendar.MONTH is zero-based, hence the +1. This month-day text is the fallback kept
        // when no relative label below replaces it.
        String dateTimeStr = context.getString(R.string.hh_main_driver_sdk_date_format,
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        if ((calendar.get(Calendar.YEAR) - calendarNow.get(Calendar.YEAR)) == 0) {
            int days = calendar.get(Calendar.DAY_OF_YEAR) - calendarNow.get(Calendar.DAY_OF_YEAR);
            // Only deltas from -1 to 2 within the same year get a word; any other delta keeps the
            // month-day text.
            switch (days) {
                case -1:
                    dateTimeStr = context.getString(R.string.hh_main_driver_sdk_yesterday);
                    break;

                case 0:
                    dateTimeStr = context.getString(R.string.hh_main_driver_sdk_today);
                    break;

                case 1:
                    dateTimeStr = context.getString(R.string.hh_main_driver_sdk_tomorrow);
                    break;

                case 2:
                    dateTimeStr = context.getString(R.string.hh_main_driver_sdk_the_day_after_tomorrow);
                    break;
            }
        }

        // Hour and minute come from the GMT+08:00 calendar and are appended directly after the
        // date label.
        return dateTimeStr + formatHourMinute(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    public static String[] formatDateAndTimeParts(Context context, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        calendar.setTimeInMillis(time);

        String[] dateAndTime = new String[2];
        // Index 0 holds the month-day text and index 1 the HH:mm text, both taken from the
        // GMT+08:00 calendar.
        dateAndTime[0] = context.getString(R.string.hh_main_driver_sdk_date_format,
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        dateAndTime[1] = formatHourMinute(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));

        return dateAndTime;
    }

    public static String formatHourMinute(int hour, int minute) {
        // The zero flag pads each value to two digits, so 9 and 5 give "09:05". The grouping flag
        // has no effect on values below 1000.
        return String.format("%1$,02d:%2$,02d", hour, minute);
    }

    public static String formatDateWithPattern(long time, String pattern) {
        // An empty pattern returns an empty string instead of reaching SimpleDateFormat.
        if (StringUtils.isEmpty(pattern)) {
            return "";
        }
        Date date = new Date(time); // convert to date
        // A new formatter is built on each call and uses the device default zone and locale, not
        // the GMT+08:00 used by the label methods.
        return (new SimpleDateFormat(pattern)).format(date);
    }

    public static String formatCurrentTime(String pattern) {
        return formatDateWithPattern(getNowMillis(), pattern);
    }

    /**
     * 获取时间差天数，例如：今天和明天，相差1天
     */
    public static int getDayDifference(long outTime, long overdueTime){
        int days = 0;
        // An out time later than the overdue time reports 0 rather than a negative count.
        if (outTime > overdueTime){
            return days;
        }
        Calendar outCalendar = Calendar.getInstance();
        outCalendar.setTimeInMillis(outTime);

        Calendar overdueCalendar = Calendar.getInstance();
        overdueCalendar.setTimeInMillis(overdueTime);

        int outYear = outCalendar.get(Calendar.YEAR);
        int overdueYear = overdueCalendar.get(Calendar.YEAR);

        int outDay = outCalendar.get(Calendar.DAY_OF_YEAR);
        int overdueDay = overdueCalendar.get(Calendar.DAY_OF_YEAR);


        if (outYear < overdueYear) {
            // Across a year boundary, the rest of the out year is added to the overdue day. Out on
            // day 364 of a 365-day year and overdue on day 2 gives 2 + 365 - 364 = 3.
            days = overdueDay + outCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - outDay;
        } else {
            days = overdueDay - outDay;
        }

        return days;
    }

    //获取天、时
    public static int[] getDayAndHour(long outTime){
        // Index 0 is the day of month and index 1 the hour of day, both in the device default
        // zone.
        int[] time = new int[2];
        Calendar outCalendar = Calendar.getInstance();
        outCalendar.setTimeInMillis(outTime);

        int day = outCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = outCalendar.get(Calendar.HOUR_OF_DAY);

        time[0] = day;
        time[1] = hour;

        return time;
    }

    //获取天、时、分
    public static int[] getDayHourMinute(long outTime){
        // Same layout as getDayAndHour, with the minute added at index 2.
        int[] time = new int[3];
        Calendar outCalendar = Calendar.getInstance();
        outCalendar.setTimeInMillis(outTime);

        int day = outCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = outCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = outCalendar.get(Calendar.MINUTE);

        time[0] = day;
        time[1] = hour;
        time[2] = minute;

        return time;
    }

    /**
     * 按小时比较两个时间
     * @return
     * 1 开始时间大于结束时间；-1 开始时间小于结束时间；0 开始时间等于结束时间
     */
    public static int compareToHour(long startTime, long endTime) {

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);

        // Fields are compared from year down to hour, so minutes and seconds are ignored: 10:05
        // and 10:59 on the same day return 0.
        if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {//同一年
            if (startCalendar.get(Calendar.DAY_OF_YEAR) == endCalendar.get(Calendar.DAY_OF_YEAR)) { //同一天
                if (startCalendar.get(Calendar.HOUR_OF_DAY) == endCalendar.get(Calendar.HOUR_OF_DAY)) { //同一小时
                    return 0;
                } else if (startCalendar.get(Calendar.HOUR_OF_DAY) > endCalendar.get(Calendar.HOUR_OF_DAY)) {
                    return 1;
                } else if (startCalendar.get(Calendar.HOUR_OF_DAY) < endCalendar.get(Calendar.HOUR_OF_DAY)) {
                    return -1;
                }
            } else if (startCalendar.get(Calendar.DAY_OF_YEAR) > endCalendar.get(Calendar.DAY_OF_YEAR)) {
                return 1;
            } else if (startCalendar.get(Calendar.DAY_OF_YEAR) < endCalendar.get(Calendar.DAY_OF_YEAR)) {
                return -1;
            }
        } else if (startCalendar.get(Calendar.YEAR) > endCalendar.get(Calendar.YEAR)) {
            return 1;
        } else if (startCalendar.get(Calendar.YEAR) < endCalendar.get(Calendar.YEAR)) {
            return -1;
        }
        return 0;
    }

    /**
     * 判断到达时间是否早于开始时间加若干天后的日期
     */
    public static boolean isBeyondDays(long orderStartTime, long destDriverArriveTime, int destCount){
        // Time of day is ignored. With a target of 2 February, arrival on 1 February returns true
        // and any time on 2 February returns false.
        Calendar orderCalenar = Calendar.getInstance();
        orderCalenar.setTimeInMillis(orderStartTime);
        // add rolls month and year over, so a start on 30 January plus 3 days gives 2 February.
        orderCalenar.add(Calendar.DATE, destCount);

        Calendar arriveCalenar = Calendar.getInstance();
        arriveCalenar.setTimeInMillis(destDriverArriveTime);
        // Logs the two day-of-month values under a fixed tag before the comparison.
        BusinessLogger.getInstance().log("timeTestTest", orderCalenar.get(Calendar.DAY_OF_MONTH) + "," + arriveCalenar.get(Calendar.DAY_OF_MONTH));
        // The fields are compared in order: year first, then month, then day of month.
        return arriveCalenar.get(Calendar.YEAR) < orderCalenar.get(Calendar.YEAR)
                || arriveCalenar.get(Calendar.YEAR) == orderCalenar.get(Calendar.YEAR)
                && (arriveCalenar.get(Calendar.MONTH) < orderCalenar.get(Calendar.MONTH)
                || arriveCalenar.get(Calendar.MONTH) == orderCalenar.get(Calendar.MONTH)
                && arriveCalenar.get(Calendar.DAY_OF_MONTH) < orderCalenar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * 将毫秒转换为整小时
     */
    public static long truncateToHour(long date) {
        // Integer division floors a non-negative value to the whole hour in epoch time, so
        // 5,400,000 ms (1.5 h) becomes 3,600,000. For zones with whole-hour offsets such as
        // GMT+08:00, this is also the start of the local hour.
        return (date / (1000 * 3600)) * (1000 * 3600);
    }

    /**
     * 获取时区的offset
     * @return 单位：分钟
     */
    public static String getTimeZoneOffsetMinutes(){
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset leaves out daylight saving. A GMT+08:00 zone gives 28,800,000 / 60,000,
        // returned as the text "480".
        return String.valueOf(timeZone.getRawOffset() / (1000 * 60));
    }
}
