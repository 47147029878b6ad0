package com.peltelin.driver.app.service;

import android.provider.Settings;
import android.util.DisplayMetrics;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationService;
import com.peltelin.driver.app.AppBuildConfig;

import java.util.Locale;

/**
 * The device info that the SDKs' DeviceInfo proxy reads: the app's device values
 * ({@link com.peltelin.driver.app.impl.DeviceInfoImpl}) and, beside them, the signed-in driver's
 * session, city and last location. Keys the services hand out are the build's.
 */
public class DeviceInfoImpl extends com.peltelin.driver.app.impl.DeviceInfoImpl {

    public String getDeviceName() {
        return Settings.Global.getString(context().getContentResolver(), Settings.Global.DEVICE_NAME);
    }

    public String getSystemName() {
        return "Android";
    }

    public String getPhoneModel() {
        return getManufacturer() + " " + getModel();
    }

    public String getRegion() {
        return AccountManager.getInstance().getCountryCode();
    }

    public int getScreenDensity() {
        return getDensityDpi();
    }

    /** "width*height" in pixels. */
    public String getScreenSize() {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public String getBuildId() {
        return android.os.Build.ID;
    }

    public String getSdkVersion() {
        return String.valueOf(getApiLevel());
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public String getOsName() {
        return getSystemName();
    }

    public String getDisplayName() {
        return getAppName();
    }

    public String getToken() {
        return DriverInfoService.getInstance().getToken();
    }

    public String getSessionId() {
        return DriverInfoService.getInstance().getTicket();
    }

    /** No advertising service on this client. */
    public String getAdvertisingId() {
        return null;
    }

    public String getCity() {
        return CityInfo.getInstance().getCityName();
    }

    public String getDeviceModel() {
        return getModel();
    }

    public String getAddress() {
        return null;
    }

    public String getLatitudeText() {
        return String.valueOf(LocationService.getInstance().getLatitude());
    }

    public String getLongitudeText() {
        return String.valueOf(LocationService.getInstance().getLongitude());
    }

    public String getEnvironment() {
        return String.valueOf(AppBuildConfig.getEnvironment());
    }

    public String getUserId() {
        return DriverInfoService.getInstance().getUid();
    }

    public String getApiKey() {
        return AppBuildConfig.getAppKey();
    }

    public String getSecret() {
        return AppBuildConfig.getSecretKey();
    }

    public String getCookie() {
        return null;
    }

    public String getReferrer() {
        return null;
    }

    /** A system setting (Settings.Global) by its key. */
    public String getSetting(String key) {
        return Settings.Global.getString(context().getContentResolver(), key);
    }

    /** A system property by its key. */
    public String getProperty(String key) {
        return System.getProperty(key);
    }

    public String getExtra(String key) {
        return null;
    }
}
