package com.didi.security.wireless.adapter;

import android.content.Context;
import android.view.MotionEvent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wireless security (risk report) SDK. There is no risk server here: events are
 * queued in memory and a flush drops them; the init result is 0 (ready).
 */
public final class SecurityAdapter {
    private static final List<String> pending = new ArrayList<>();
    private static SecurityCallback callback;
    private static boolean started;

    private SecurityAdapter() {
    }

    public static void init(Context context, SecurityCallback cb) {
        callback = cb;
        if (cb != null) {
            cb.onInit(0);
        }
    }

    public static void start() {
        started = true;
    }

    public static synchronized void reportEvent(String event, String content) {
        if (started) {
            pending.add(event + ":" + content);
        }
    }

    public static void reportCustomEvent(String content) {
        reportEvent("custom", content);
    }

    public static void reportTouchEvent(MotionEvent event) {
        if (event != null) {
            reportEvent("touch", event.getActionMasked() + "," + event.getX() + "," + event.getY());
        }
    }

    public static synchronized void flush() {
        pending.clear();
    }

    /** A token bound to the phone number and the signed-in user. */
    public static String getToken(String phoneNumber) {
        String uid = callback != null ? callback.getUid() : "";
        return SecurityWrapper.secKey3(uid + "|" + phoneNumber);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
