/*
 * Contract for map settings storage. It covers the settings callback, cached, current, last and
 * saved setting data, status and capability checks, display toggles, persistence flags and
 * listener registration.
 */
package com.didi.map.setting.sdk.storage;

import android.content.Context;

import com.didi.map.setting.sdk.business.SettingCallback;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.remote.SettingDataManager;

public interface SettingStorage {

    /**
     * In ExtraStorageImpl, a context_type of 1 opens the selection screen, any other value opens
     * the navigation screen, and a null context does nothing.
     */
    void initialize(Context context, int context_type);

    SettingCallback getSettingCallback();

    int getVersion();

    void setForceRefresh(boolean refresh);

    int getLastIndex();

    String getToken();

    void clearCache();

    boolean hasFlag(int flagId);

    boolean hasPermission(int itemId);

    boolean hasOption(int itemId);

    boolean isExpired();

    boolean isRestricted();

    boolean isLocationReady();

    int getRetryCount();

    boolean isFirstLaunch();

    boolean isConnected();

    boolean isOnline();

    boolean isOffline();

    MapSettingData getCachedSettingData();

    void cacheSettingData(MapSettingData settingData);

    void setDumpEnabled(boolean enabled);

    boolean isDumpEnabled();

    boolean isValid();

    boolean isDirty();

    boolean isSynced();

    MapSettingData getSettingData();

    void setSettingData(MapSettingData mapSettingData);

    MapSettingData getLastSettingData();

    void saveSettingData(MapSettingData settingData);

    /**
     * ExtraStorageImpl answers this and getPageCount for the current mode, returning false or 0
     * without a helper.
     */
    boolean isItemSelected(int id);

    boolean isModeSupported(int mode);

    int getStoredCount();

    int getSavedCount();

    int getPageCount();

    /**
     * In ExtraStorageImpl, departureTime is stored as the phone value, null strings other than
     * lzToken become empty, and the settings are synced afterwards.
     */
    void addExtraDriverInfo(String lzToken, int cityId, String departureTime, String token, int productId, String appVersion);

    boolean isCompassOn();

    boolean isSatelliteView();

    boolean isTrafficOn();

    boolean isNightMode();

    boolean isFeatureEnabled(int feature);

    boolean isItemSupported(int item);

    boolean isAutoSave();

    void setAutoSave(boolean autoSave);

    String getCityName();

    boolean isNavigating();

    int getStatus();

    void setCompassOn(boolean compassOn);

    void setNightMode(boolean nightMode);

    boolean applyTrafficEnabled(boolean trafficEnabled);

    void setSatelliteView(boolean satelliteView);

    void setStoredToken(String token);

    void setCityName(String cityName);

    /**
     * One of two resetSettings overloads; this one takes a force flag and returns a boolean, while
     * the other takes nothing and returns nothing.
     */
    boolean resetSettings(boolean force);

    boolean setMapEnabled(boolean enable);

    boolean setVoiceEnabled(boolean voiceEnabled);

    void resetSettings();

    String getStringValue(String stringValue);

    boolean isSaveEnabled();

    void setSaveEnabled(boolean saveEnabled);

    String getPageTitle();

    /**
     * Takes the data manager's Listener type, the same type that SettingsRequester accepts as a
     * data holder.
     */
    void registerListener(SettingDataManager.Listener listener);
}
