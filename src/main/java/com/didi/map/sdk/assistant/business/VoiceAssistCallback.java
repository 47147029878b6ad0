package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.WakeupInfo;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/** A page registered with the assistant: who and where the driver is, and its wake-up events. */
public interface VoiceAssistCallback {
    String getUserId();

    void onWakeup(boolean isSameWakeupAndSum, WakeupInfo info);

    void onWakeupStateChanged(boolean isSameWakeupAndSum);

    void onDismiss();

    String getPageName();

    String getPageId();

    void onFollowOpenChanged(boolean followOpen);

    String getSceneId();

    RpcPoiBaseInfo getCurrentLocation();

    /** The point the driver picked on the map, if any. */
    Latlng getLatLng();

    /** The road the driver is on, if the page knows it. */
    default String getLinkName() {
        return null;
    }
}
