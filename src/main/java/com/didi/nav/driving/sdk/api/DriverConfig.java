/*
 * Service interface through which the host supplies driver identity, session token, app and build
 * details and a timeout, plus clear and refresh hooks.
 */
package com.didi.nav.driving.sdk.api;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

@ServiceInterface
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
