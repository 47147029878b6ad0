package com.didi.sdk.messagecenter;

/**
 * Who the message center receives for: the signed-in driver's token, uid, phone and app type.
 */
public abstract class MessageCenterParams {
    public abstract String getToken();

    public abstract String getUid();

    public abstract String getPhone();

    public abstract boolean isLogin();

    public abstract String getAppType();
}
