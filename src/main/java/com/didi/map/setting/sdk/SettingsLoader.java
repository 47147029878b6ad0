package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the driver's map and navigation settings that the settings pages store: navigation mode,
 * driver mode, auto start and whether remote toggles are in use.
 */
public class SettingsLoader {

    static final String PREFS_NAME = "map_navi_settings";
    static final String KEY_APOLLO_ENABLED = "apollo_enabled";
    static final String KEY_NAV_MODE = "nav_mode";
    static final String KEY_DRIVER_MODE = "driver_mode";
    static final String KEY_AUTO_START = "auto_start";
    static final String KEY_ASSISTANT_OPEN = "assistant_open";

    private static volatile SettingsLoader instance;

    private final SharedPreferences preferences;

    private SettingsLoader(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsLoader.class) {
                if (instance == null) {
                    instance = new SettingsLoader(context);
                }
            }
        }
        return instance;
    }

    /** Remote toggles are used unless the driver's settings turned them off. */
    public boolean isApolloEnabled() {
        return preferences.getBoolean(KEY_APOLLO_ENABLED, true);
    }

    public int getNavMode() {
        return preferences.getInt(KEY_NAV_MODE, 0);
    }

    public int getDriverMode() {
        return preferences.getInt(KEY_DRIVER_MODE, 0);
    }

    public boolean isAutoStart() {
        return preferences.getBoolean(KEY_AUTO_START, false);
    }

    /** Whether the driver keeps the voice assistant on; it is on unless turned off. */
    public boolean isAssistantOpen() {
        return preferences.getBoolean(KEY_ASSISTANT_OPEN, true);
    }
}
