package com.didi.sdk.foundation.push.twohundredfortyonegpkjjra;

import com.didi.sdk.foundation.push.PushUserInfo;
import com.didi.sdk.messagecenter.MessageCenterParams;

import java.util.Objects;

/**
 * Passes the push user data to the message center, changing only the uid and turning the app type
 * into text.
 */
public class PushInfoProvider extends MessageCenterParams {

    @Override
    public String getToken() {
        return PushUserInfo.getToken();
    }

    @Override
    public String getUid() {
        // "0" stands for no user
        if(Objects.equals(PushUserInfo.getUid(),"0")){
            return "";
        }
        return PushUserInfo.getUid();
    }

    @Override
    public String getPhone() {
        return PushUserInfo.getPhone();
    }

    @Override
    public boolean isLogin() {
        return PushUserInfo.isLogin();
    }

    @Override
    public String getAppType() {
        // String.valueOf of a number always gives digits here, never null.
        return String.valueOf(PushUserInfo.getAppType());
    }
}
