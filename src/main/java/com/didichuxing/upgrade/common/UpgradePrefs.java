package com.didichuxing.upgrade.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The upgrade SDK's saved values: ignore time, last shown version, the installed task. */
public final class UpgradePrefs {

    private static UpgradePrefs instance;
    private final SharedPreferences prefs;

    private UpgradePrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("upgrade_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized UpgradePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePrefs(context);
        }
        return instance;
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
