package com.didi.sdk.business.core.msg.api.sdk;

import com.didi.sdk.foundation.net.ResponseCallback;

/**
 * Loads one page of a message tab from the app's server.
 */
public interface IMsgData {

    void loadMsgs(int msgType, int lastMsgId, int pageSize, ResponseCallback callback);
}
