package com.didichuxing.tracklib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.didichuxing.tracklib.base.Constants;

/** The byte payloads of cached requests, kept by key in the library's preferences file. */
public final class KvStore {

    private static volatile SharedPreferences prefs;

    private KvStore() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext()
                .getSharedPreferences(Constants.MmkvNames.NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, byte[] value) {
        if (prefs != null) {
            prefs.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }
    }

    /** The stored bytes, or null when the key is absent. */
    public static byte[] get(String key) {
        String value = prefs == null ? null : prefs.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public static void remove(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
