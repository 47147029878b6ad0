package com.didi.sdk.messagecenter.dispatcher;

import com.didi.sdk.messagecenter.model.ExternalMessage;

/** A vendor push message on its way through the interceptors. */
public class InterceptedMessage {
    public String data;
    public String channel;
    public ExternalMessage.Action action;
}
