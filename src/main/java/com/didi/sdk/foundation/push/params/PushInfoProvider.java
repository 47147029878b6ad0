/*
 * Supplies the message center with the current driver's session data by reading each value from
 * the DriverInfoService singleton on every call. Nothing is cached, so each call reflects the
 * latest login state.
 */
package com.didi.sdk.foundation.push.params;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.messagecenter.MessageCenterParams;

import java.util.Objects;

public class PushInfoProvider extends MessageCenterParams {

    @Override
    public String getToken() {
        return DriverInfoService.getInstance().getToken();
    }

    @Override
    public String getUid() {
        // "0" stands for no user
        if(Objects.equals(DriverInfoService.getInstance().getUid(),"0")){
            return "";
        }
        // The service is asked a second time here, so the value returned comes from this call, not
        // from the one checked above.
        return DriverInfoService.getInstance().getUid();
    }

    @Override
    public String getPhone() {
        return DriverInfoService.getInstance().getPhone();
    }

    @Override
    public boolean isLogin() {
        return DriverInfoService.getInstance().isLogin();
    }

    @Override
    public String getAppType() {
        // String.valueOf turns the role into its text form for the app-type field.
        return String.valueOf(DriverInfoService.getInstance().getRole());
    }
}
