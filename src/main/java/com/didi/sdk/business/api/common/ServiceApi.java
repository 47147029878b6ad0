/*
 * Contract through which the SDK reads host-app data: app and channel identifiers, the user
 * session, the current activities, device and network details, location, and the current
 * passenger. The foundation service-provider loader locates an implementation of it. Callers
 * normally go through ServiceApiImpl, which wraps whichever implementation the loader finds.
 */
package com.didi.sdk.business.api.common;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.upgrade.ILoadingDialogFactory;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import com.didichuxing.foundation.spi.annotation.ServiceProvider;

@ServiceProvider
public interface ServiceApi {
    String getAppKey();
    Context getContext();
    String getChannel();
    int getPlatform();

    String getUserId();
    String getUserToken();

    Activity getTopActivity();
    Activity getCurrentActivity();


    String getDeviceId();
    String getDeviceModel();
    String getBrand();
    int getNetworkType();

    String getCityName();
    String getCountryCode();
    double getLatitude();
    double getLongitude();


    boolean isLoggedIn();

    String getPhoneNumber();

    /**
     * The return type is ILoadingDialogFactory despite the method name.
     */
    ILoadingDialogFactory getServiceConfig();

    PassengerInfo getPassengerInfo();
}
