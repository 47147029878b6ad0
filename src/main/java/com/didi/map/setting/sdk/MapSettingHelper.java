package com.didi.map.setting.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.google.gson.Gson;

/**
 * Keeps the settings of one scene on the phone, in the preferences that {@link SettingsLoader}
 * reads: the whole data as JSON, plus the navigation mode, driver mode, auto start and toggle
 * switch under their own keys.
 */
public class MapSettingHelper {

    /** The navigation modes a driver mode offers: in-app navigation and another navigation app. */
    public static final int NAV_MODE_INNER = 0;
    public static final int NAV_MODE_OUTER = 1;
    public static final int DRIVER_MODE_NORMAL = 0;
    public static final int DRIVER_MODE_CARPOOL = 1;

    private static final String KEY_DATA = "setting_data_";

    private final SharedPreferences preferences;
    private final int sceneType;
    private final Gson gson = new Gson();

    public MapSettingHelper(Context context, int sceneType) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(SettingsLoader.PREFS_NAME, Context.MODE_PRIVATE);
        this.sceneType = sceneType;
    }

    /** The stored settings, or null when none were saved yet. */
    public MapSettingData load() {
        String json = preferences.getString(KEY_DATA + sceneType, null);
        return json == null ? null : gson.fromJson(json, MapSettingData.class);
    }

    public void save(MapSettingData data) {
        preferences.edit()
                .putString(KEY_DATA + sceneType, gson.toJson(data))
                .putInt(SettingsLoader.KEY_NAV_MODE, data.navMode)
                .putInt(SettingsLoader.KEY_DRIVER_MODE, data.driverMode)
                .putBoolean(SettingsLoader.KEY_AUTO_START, data.autoStart)
                .putBoolean(SettingsLoader.KEY_APOLLO_ENABLED, data.apolloEnabled)
                .apply();
    }

    public void clear() {
        preferences.edit().remove(KEY_DATA + sceneType).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /** Whether navigation mode {@code id} is the one chosen while driving in {@code mode}. */
    public boolean isItemSelected(int id, int mode) {
        MapSettingData data = load();
        return data != null && data.driverMode == mode && data.navMode == id;
    }

    public boolean isModeSupported(int mode) {
        return mode == DRIVER_MODE_NORMAL || mode == DRIVER_MODE_CARPOOL;
    }

    /** How many values are stored. */
    public int getStoredCount() {
        return preferences.getAll().size();
    }

    /** How many navigation modes the settings page offers in {@code mode}. */
    public int getPageCount(int mode) {
        return isModeSupported(mode) ? NAV_MODE_OUTER + 1 : 0;
    }
}
