/*
 * Settings storage bound to one scene type, built on the base storage with a helper and a data
 * manager created for that scene. Selection, mode and count queries go to the helper, some using
 * the current mode. initialize opens one of two settings screens. Driver info is attached to the
 * settings callback, and then syncSettings runs.
 */
package com.didi.map.setting.sdk.storage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.BaseSettingStorage;
import com.didi.map.setting.sdk.MapSettingHelper;
import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.MapSettingSelectedActivity;
import com.didi.map.setting.sdk.business.SettingCallback;
import com.didi.map.setting.sdk.business.remote.SettingDataManager;

public class ExtraStorageImpl extends BaseSettingStorage implements SettingStorage {

    private static final String TAG = "ExtraStorage";

    // equality and hash only consider the index
    public static class IndexKey {

        /**
         * Ignored by equals and hashCode, so two keys that differ only here count as the same key
         * in a hash map or set.
         */
        public int key;
        public int index;

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof IndexKey)) {
                return false;
            }
            IndexKey other = (IndexKey) o;
            return other.index == this.index;
        }

        @Override
        public int hashCode() {
            return index;
        }
    }

    private int sceneType;

    /**
     * Keeps the application context rather than the one passed in, so a passed activity is not
     * held here. The helper and the data manager are both created for the same scene type.
     */
    public ExtraStorageImpl(Context context, int sceneType) {
        appContext = context.getApplicationContext();
        this.sceneType = sceneType;
        helper = new MapSettingHelper(appContext, sceneType);
        dataHolder = new SettingDataManager(appContext, sceneType, true);
    }

    public void setSettingCallback(SettingCallback callback) {
        this.settingCallback = callback;
    }

    /**
     * A null context does nothing. Type 1 opens the selection screen and any other value opens the
     * navigation screen, both on the home page for this scene. The context must be a
     * FragmentActivity, or the cast throws ClassCastException.
     */
    @Override
    public void initialize(Context context, int context_type) {
        if (context == null) {
            return;
        }
        if (context_type == 1) {
            MapSettingSelectedActivity.launch((FragmentActivity) context, true, "home", true, sceneType);
        } else {
            MapSettingNavigationActivity.launch((FragmentActivity) context, "home", true, sceneType, false);
        }
    }

    /**
     * This and the three queries below fall back to false or 0 when no helper is set.
     */
    @Override
    public boolean isItemSelected(int id) {
        if (helper != null) {
            return helper.isItemSelected(id, getMode());
        }
        return false;
    }

    @Override
    public boolean isModeSupported(int mode) {
        if (helper != null) {
            return helper.isModeSupported(mode);
        }
        return false;
    }

    @Override
    public int getStoredCount() {
        if (helper != null) {
            return helper.getStoredCount();
        }
        return 0;
    }

    /**
     * The page count depends on the current mode, read through getMode() at call time.
     */
    @Override
    public int getPageCount() {
        if (helper != null) {
            return helper.getPageCount(getMode());
        }
        return 0;
    }

    /**
     * A null departureTime, token or appVersion is logged and replaced with an empty string.
     * lzToken, cityId and productId pass through unchanged.
     */
    @Override
    public void addExtraDriverInfo(String lzToken, int cityId, String departureTime, String token, int productId, String appVersion) {
        // From here on the departureTime argument is used as the phone value.
        String phone = departureTime;
        String newToken = token;
        String versionCode = appVersion;
        if (phone == null) {
            MapSettingLog.log(TAG, "addExtraDriverInfo phone == null");
            phone = "";
        }
        if (newToken == null) {
            MapSettingLog.log(TAG, "addExtraDriverInfo token == null");
            newToken = "";
        }
        if (versionCode == null) {
            MapSettingLog.log(TAG, "addExtraDriverInfo appVersion == null");
            versionCode = "";
        }
        SettingCallback cb = getSettingCallback();
        if (cb == null) {
            // With no callback yet, a fresh one is created to carry the driver info.
            cb = new SettingCallback();
        }
        cb.setDriverInfo(lzToken, cityId, phone, newToken, productId, versionCode);
        // This registers a newly made callback; an existing one is simply assigned again.
        setSettingCallback(cb);
        // Runs after the callback holds the driver info, so the sync sees the new values.
        syncSettings();
    }
}
