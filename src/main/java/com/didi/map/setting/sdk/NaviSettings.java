package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The navigation voice's broadcast mode: 0 full, 1 part. */
public class NaviSettings {
    private static final String KEY_BROADCAST_MODE = "broadcast_mode";
    private static volatile NaviSettings instance;

    private final SharedPreferences preferences;

    private NaviSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SettingsLoader.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static NaviSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (NaviSettings.class) {
                if (instance == null) {
                    instance = new NaviSettings(context);
                }
            }
        }
        return instance;
    }

    public int getBroadcastMode() {
        return preferences.getInt(KEY_BROADCAST_MODE, 0);
    }

    public void setBroadcastMode(int mode) {
        preferences.edit().putInt(KEY_BROADCAST_MODE, mode).apply();
    }
}
