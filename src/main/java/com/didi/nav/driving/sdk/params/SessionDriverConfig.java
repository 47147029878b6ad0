package com.didi.nav.driving.sdk.params;

import com.didi.nav.driving.sdk.api.DriverConfig;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.util.SystemUtil;

/**
 * The host's driver configuration: the signed-in driver's session and the app's version, read
 * afresh on every call, so there is nothing of its own to clear or refresh.
 */
public class SessionDriverConfig implements DriverConfig {

    @Override
    public void clear() {
    }

    @Override
    public int getBuildNumber() {
        return (int) AppInfoService.getInstance().getVersionCode();
    }

    @Override
    public String getDeviceId() {
        return UserSession.getInstance().getDeviceId();
    }

    /** No timeout of the host's own: the requests keep theirs. */
    @Override
    public int getTimeout() {
        return 0;
    }

    @Override
    public String getChannel() {
        return SystemUtil.getChannelId();
    }

    @Override
    public String getAppId() {
        return AppInfoService.getInstance().getAppId();
    }

    @Override
    public String getUserId() {
        return UserSession.getInstance().getUid();
    }

    @Override
    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    @Override
    public String getVersion() {
        return AppInfoService.getInstance().getAppVersion();
    }

    @Override
    public void refresh() {
    }
}
