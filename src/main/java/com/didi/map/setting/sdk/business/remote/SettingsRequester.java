/*
 * Contract for fetching map settings for a helper and reporting the outcome through a callback.
 * The overloads can also take existing setting data or a data-manager listener.
 */
package com.didi.map.setting.sdk.business.remote;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.SettingCallback;
import com.didi.map.setting.sdk.MapSettingHelper;

public interface SettingsRequester {

    void requestSettings(MapSettingHelper activity, SettingCallback callback);

    void requestSettings(MapSettingHelper activity, SettingCallback callback, MapSettingData mapSettingData);


    void requestSettings(MapSettingHelper activity, SettingCallback callback, SettingDataManager.Listener dataHolder);
}
