/*
 * Contract through which the host supplies the driver's Activity, token, driver and city ids, app
 * version, platform type, channel and FixInfo.
 */
package com.didi.nav.sdk.driver.info;

import android.app.Activity;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;

public interface DriverInfo {

    Activity getActivity();

    String getToken();

    String getDriverId();

    String getCityId();

    String getAppVersion();

    int getPlatformType();

    String getChannel();

    FixInfo getFixInfo();
}
