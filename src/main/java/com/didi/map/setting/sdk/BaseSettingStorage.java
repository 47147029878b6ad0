package com.didi.map.setting.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.map.setting.sdk.business.SettingCallback;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.remote.SettingDataManager;

import java.io.IOException;

/**
 * The settings of one scene: read and changed here, kept on the phone by the helper and brought
 * in line with the settings server by the data manager. A change is saved at once while auto save
 * is on, and is sent to the server at the next sync.
 */
public abstract class BaseSettingStorage {

    private static final String TAG = "BaseSettingStorage";
    /** Settings older than this are fetched again. */
    private static final long EXPIRE_MS = 24 * 60 * 60 * 1000L;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SYNCING = 1;
    public static final int STATUS_SYNCED = 2;
    public static final int STATUS_FAILED = 3;

    protected Context appContext;
    protected MapSettingHelper helper;
    protected SettingDataManager dataHolder;
    protected SettingCallback settingCallback;

    private MapSettingData settingData;
    private MapSettingData lastSettingData;
    private MapSettingData cachedSettingData;
    private boolean forceRefresh;
    private boolean dumpEnabled;
    private boolean dirty;
    private boolean saveEnabled = true;
    private boolean listening;
    private int retryCount;
    private int savedCount;
    private int status = STATUS_IDLE;

    public SettingCallback getSettingCallback() {
        return settingCallback;
    }

    /** The driver mode the settings are read in. */
    protected int getMode() {
        return getSettingData().driverMode;
    }

    /**
     * Sends local changes to the server, or fetches the server's settings when there are none, the
     * stored ones expired or a refresh was asked for. Needs the driver's info first.
     */
    protected void syncSettings() {
        if (settingCallback == null || settingCallback.getDriverInfo().isIncomplete()) {
            MapSettingLog.log(TAG, "syncSettings without driver info");
            return;
        }
        if (!listening) {
            listening = true;
            dataHolder.addListener(new SettingDataManager.Listener() {
                @Override
                public void onSettingData(MapSettingData data) {
                    lastSettingData = settingData;
                    settingData = data;
                    dirty = false;
                    retryCount = 0;
                    status = STATUS_SYNCED;
                }

                @Override
                public void onFailure(IOException e) {
                    retryCount++;
                    status = STATUS_FAILED;
                }
            });
        }
        status = STATUS_SYNCING;
        if (dirty && !forceRefresh) {
            dataHolder.requestSettings(helper, settingCallback, getSettingData());
        } else {
            forceRefresh = false;
            dataHolder.requestSettings(helper, settingCallback);
        }
    }

    public void registerListener(SettingDataManager.Listener listener) {
        dataHolder.addListener(listener);
    }

    public MapSettingData getSettingData() {
        if (settingData == null) {
            settingData = helper.load();
            if (settingData == null) {
                settingData = new MapSettingData();
            }
        }
        return settingData;
    }

    public void setSettingData(MapSettingData mapSettingData) {
        lastSettingData = settingData;
        settingData = mapSettingData;
        changed();
    }

    public MapSettingData getLastSettingData() {
        return lastSettingData;
    }

    public void saveSettingData(MapSettingData settingData) {
        if (!saveEnabled) {
            return;
        }
        settingData.updateTime = System.currentTimeMillis();
        helper.save(settingData);
        savedCount++;
    }

    public MapSettingData getCachedSettingData() {
        return cachedSettingData;
    }

    public void cacheSettingData(MapSettingData settingData) {
        cachedSettingData = settingData;
    }

    public void clearCache() {
        cachedSettingData = null;
    }

    /** Marks the settings changed, and saves them while auto save is on. */
    private void changed() {
        dirty = true;
        if (getSettingData().autoSave) {
            saveSettingData(settingData);
        }
    }

    public int getVersion() {
        return getSettingData().version;
    }

    public void setForceRefresh(boolean refresh) {
        forceRefresh = refresh;
    }

    /** How many times the settings were saved before the latest save, less one: -1 when never saved. */
    public int getLastIndex() {
        return savedCount - 1;
    }

    public int getSavedCount() {
        return savedCount;
    }

    public String getToken() {
        return getSettingData().token;
    }

    public void setStoredToken(String token) {
        getSettingData().token = token;
        changed();
    }

    public boolean hasFlag(int flagId) {
        return (getSettingData().flags & (1 << flagId)) != 0;
    }

    public boolean isFeatureEnabled(int feature) {
        return hasFlag(feature);
    }

    public boolean hasPermission(int itemId) {
        return getSettingData().items.contains(itemId);
    }

    public boolean hasOption(int itemId) {
        return hasPermission(itemId);
    }

    public boolean isItemSupported(int item) {
        return hasPermission(item);
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - getSettingData().updateTime > EXPIRE_MS;
    }

    /** The map is turned off in the settings. */
    public boolean isRestricted() {
        return !getSettingData().mapEnabled;
    }

    /** The driver's city is known. */
    public boolean isLocationReady() {
        return settingCallback != null && settingCallback.getDriverInfo().getBizType() > 0;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** No settings were stored on this phone yet. */
    public boolean isFirstLaunch() {
        return helper.load() == null;
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isOnline() {
        return isConnected() && status != STATUS_FAILED;
    }

    public boolean isOffline() {
        return !isOnline();
    }

    public void setDumpEnabled(boolean enabled) {
        dumpEnabled = enabled;
    }

    public boolean isDumpEnabled() {
        return dumpEnabled;
    }

    public boolean isValid() {
        return settingCallback != null && !settingCallback.getDriverInfo().isIncomplete();
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isSynced() {
        return status == STATUS_SYNCED && !dirty;
    }

    public int getStatus() {
        return status;
    }

    public boolean isNavigating() {
        return getSettingData().navMode == MapSettingHelper.NAV_MODE_INNER && getSettingData().autoStart;
    }

    public boolean isCompassOn() {
        return getSettingData().compassOn;
    }

    public void setCompassOn(boolean compassOn) {
        getSettingData().compassOn = compassOn;
        changed();
    }

    public boolean isSatelliteView() {
        return getSettingData().satelliteView;
    }

    public void setSatelliteView(boolean satelliteView) {
        getSettingData().satelliteView = satelliteView;
        changed();
    }

    public boolean isTrafficOn() {
        return getSettingData().trafficOn;
    }

    /** Returns whether the value changed. */
    public boolean applyTrafficEnabled(boolean trafficEnabled) {
        if (getSettingData().trafficOn == trafficEnabled) {
            return false;
        }
        getSettingData().trafficOn = trafficEnabled;
        changed();
        return true;
    }

    public boolean isNightMode() {
        return getSettingData().nightMode;
    }

    public void setNightMode(boolean nightMode) {
        getSettingData().nightMode = nightMode;
        changed();
    }

    /** Returns whether the value changed. */
    public boolean setMapEnabled(boolean enable) {
        if (getSettingData().mapEnabled == enable) {
            return false;
        }
        getSettingData().mapEnabled = enable;
        changed();
        return true;
    }

    /** Returns whether the value changed. */
    public boolean setVoiceEnabled(boolean voiceEnabled) {
        if (getSettingData().voiceEnabled == voiceEnabled) {
            return false;
        }
        getSettingData().voiceEnabled = voiceEnabled;
        changed();
        return true;
    }

    public boolean isAutoSave() {
        return getSettingData().autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        getSettingData().autoSave = autoSave;
        changed();
    }

    public String getCityName() {
        return getSettingData().cityName;
    }

    public void setCityName(String cityName) {
        getSettingData().cityName = cityName;
        changed();
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public String getStringValue(String stringValue) {
        return helper.getString(stringValue);
    }

    public String getPageTitle() {
        return appContext.getString(R.string.map_setting_title);
    }

    /** Drops the stored settings; unsent changes are kept unless forced. */
    public boolean resetSettings(boolean force) {
        if (dirty && !force) {
            return false;
        }
        resetSettings();
        return true;
    }

    public void resetSettings() {
        helper.clear();
        lastSettingData = settingData;
        settingData = null;
        cachedSettingData = null;
        dirty = false;
        savedCount = 0;
    }
}
