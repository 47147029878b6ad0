package com.didi.nav.driving.sdk.twohundredfortyonenrgmigl;

import com.didichuxing.foundation.procedure.annotation.ProcedureInterface;

/**
 * LocSdkProvider and NavDataProvider read device id, token, version and channel through this
 * interface.
 */
@ProcedureInterface
public interface DriverConfig {

    void clear();

    int getBuildNumber();

    String getDeviceId();

    int getTimeout();

    String getChannel();

    String getAppId();

    String getUserId();

    String getToken();

    String getVersion();

    void refresh();
}
