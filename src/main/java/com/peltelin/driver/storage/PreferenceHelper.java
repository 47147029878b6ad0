package com.peltelin.driver.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.AppContextProvider;

/**
 * The app's own saved values: the last home menu, kept as JSON.
 */
public final class PreferenceHelper {

    private static final String NAME = "driver_preferences";
    private static final String KEY_MENU_JSON = "menu_json";

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public String getMenuJson() {
        return preferences().getString(KEY_MENU_JSON, "");
    }

    public void saveMenuJson(String json) {
        preferences().edit().putString(KEY_MENU_JSON, json).apply();
    }

    private SharedPreferences preferences() {
        return AppContextProvider.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
