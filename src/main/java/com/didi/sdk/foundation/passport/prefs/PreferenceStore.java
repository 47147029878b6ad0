/*
 * Base for named shared-preferences stores: the constructor opens a private SharedPreferences file
 * whose name the subclass supplies, and the getters pass reads straight to it with the caller's
 * defaults. One Editor is created up front and reused by clear.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.tools.utils.TextUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PreferenceStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PreferenceStore(Context context) {
        // Called from the base constructor before subclass fields are set, so getPreferenceName
        // must not rely on instance state.
        String preferName = getPreferenceName() ;
        // 名称为空时使用子类类名作为文件名
        this.preferences = context
                .getSharedPreferences(TextUtil.isEmpty((CharSequence) preferName) ? getClass().getSimpleName() : preferName, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }


    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    protected abstract String getPreferenceName();

    public void clear() {
        // apply clears the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        editor.clear().apply();
    }

}
