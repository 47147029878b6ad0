/*
 * Watches the SMS and MMS conversation content for changes. When the newest SMS date or the SMS
 * count has grown past stored baselines, it hands a cursor on the newest SMS to a callback.
 * setCallback creates and registers the observer, which records the baselines, so messages already
 * present are not reported. Notifications arrive through the Handler made in setCallback.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.peltelin.driver.app.AppContextProvider;

public class SmsObserver {
    public interface SmsCallback {
        public void onLatestSms(Cursor cursor);
    }

    private final static Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri MMS_SMS_CONVERSATIONS_URI = Uri
            .parse("content://mms-sms/conversations");
    private Handler handler;
    private SmsCallback callback;
    private SmsContentObserver smsObserver;

    public void registerObserver(ContentObserver observer) {
        // The true flag also delivers changes for URIs below the conversations URI.
        AppContextProvider.getApplication().getContentResolver()
                .registerContentObserver(MMS_SMS_CONVERSATIONS_URI, true,
                        observer);
        // If the date query fails here, the time baseline becomes -1, so any date read later
        // counts as newer.
        lastSmsCount = getSmsCount();
        lastSmsTime = getLatestSmsDate();
    }

    public void setCallback(SmsCallback callback) {
        this.callback = callback;
        // new Handler() binds to the calling thread's Looper, so the thread must have one. Each
        // call also registers another observer and replaces the stored reference, so
        // unregisterObserver removes only the latest one.
        smsObserver = new SmsContentObserver(AppContextProvider.getApplication(), new Handler());
        registerObserver(smsObserver);
    }

    private boolean observing = false;
    private long lastSmsTime;
    private int lastSmsCount;

    class SmsContentObserver extends ContentObserver {

        public SmsContentObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            checkNewSms();
        }
    }

    // Hands the newest message to the callback when a newer or additional SMS is found.
    private void checkNewSms() {
        long currentTime = getLatestSmsDate();
        int currentCount = getSmsCount();
        // A value of -1 means the date query failed; returning here leaves the baselines untouched
        // for the next change.
        if (currentTime == -1) {

            return;
        }
        // The check fires when either the newest date or the count has grown. The baselines are
        // then moved forward, so each new message is reported once.
        if (currentTime <= lastSmsTime && currentCount <= lastSmsCount) {

            return;
        }
        lastSmsTime = currentTime;
        lastSmsCount = currentCount;

        Cursor c = null;
        try {
            c = queryLatestSms();
            if (c == null || c.getCount() == 0) {
                return;
            }
            // The cursor is closed in finally as soon as the callback returns, so the callback
            // must read what it needs before returning.
            c.moveToFirst();

            callback.onLatestSms(c);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public void unregisterObserver() {
        if (smsObserver != null) {
            AppContextProvider.getApplication().getContentResolver()
                    .unregisterContentObserver(smsObserver);
        }
    }

    private Cursor queryLatestSms() throws Exception {
        // Orders by _id and passes the limit clause inside the sort-order argument, so the newest
        // row by id is asked for with all columns.
        return AppContextProvider.getApplication().getContentResolver().query(SMS_URI, null
                , null, null, "_id DESC limit 1");
    }

    private int getSmsCount() {
        Cursor c = null;
        try {
            // Counts only rows that have a non-null address; a null cursor or any exception yields
            // 0.
            c = AppContextProvider.getApplication()
                    .getContentResolver()
                    .query(SMS_URI, null, "address is not null",
                            null, "date DESC");
            if (c != null) {
                return c.getCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    private long getLatestSmsDate() {
        Cursor c = null;
        try {
            c = AppContextProvider.getApplication().getContentResolver()
                    .query(SMS_URI, new String[]{"date"}, null, null, "_id DESC limit 1");
            // A null cursor throws here and is caught, so it gives -1 like any other failure,
            // while an empty table gives 0.
            if (c.getCount() > 0) {
                c.moveToFirst();
                return c.getLong(c.getColumnIndex("date"));
            }
            return 0;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    public static final int CODE_1 = 1;
    public static final int CODE_9000 = 9000;
    public static final int CODE_MINUS_9000 = -9000;
    public static final int CODE_5 = 5;
    public static final int CODE_9001 = 9001;
    public static final int CODE_2 = 2;
}
