package com.didi.sdk.business.core.msg.api.sdk;

import org.json.JSONObject;

/**
 * What the message centre asks of the app: the driver's state, and showing or playing a message.
 */
public interface IBusinessFunction {

    boolean isOnline();

    boolean isOrderActive();

    void onOnlineStateChanged(JSONObject jsonObject);

    void showNotification(String content, Integer type, String logoUrl, String detailInfo);

    void playAudio(String url, String audioName, Integer priority, String extra);
}
