package com.didi.sdk.business.api;

/**
 * The device and app facts that a host gives the business code, found through the service loader.
 * The two hosts in this app answer different sets: what only one of them answers has a default of
 * "unknown" (null, 0 or false) here.
 */
public interface DeviceInfoApi {
    String getAppVersion();

    String getChannel();

    default int getVersionCode() {
        return 0;
    }

    default boolean isDebug() {
        return false;
    }

    String getPackageName();

    String getAppName();

    String getDeviceId();

    String getImei();

    default String getAndroidId() {
        return null;
    }

    String getMacAddress();

    default int getScreenWidth() {
        return 0;
    }

    String getOsVersion();

    default int getScreenHeight() {
        return 0;
    }

    String getModel();

    String getBrand();

    String getManufacturer();

    String getNetworkType();

    String getCarrier();

    default String getUserAgent() {
        return null;
    }

    default String getAppId() {
        return null;
    }

    default String getClientType() {
        return null;
    }

    default int getBusinessId() {
        return 0;
    }

    default String getSuuid() {
        return null;
    }

    default int getOsType() {
        return 0;
    }

    String getLanguage();

    String getCountry();

    String getTimeZone();

    default String getCityId() {
        return null;
    }

    default int getDensityDpi() {
        return 0;
    }

    default String getBuildNumber() {
        return null;
    }

    default String getBuildType() {
        return null;
    }

    default boolean isTargetAppPackage() {
        return false;
    }

    default String getDriverId() {
        return null;
    }

    default String getSimOperator() {
        return null;
    }

    default boolean isEmulator() {
        return false;
    }

    default int getApiLevel() {
        return 0;
    }

    default String getCpuAbi() {
        return null;
    }

    default String getDeviceName() {
        return null;
    }

    default String getSystemName() {
        return null;
    }

    default String getPhoneModel() {
        return null;
    }

    default String getRegion() {
        return null;
    }

    default int getScreenDensity() {
        return 0;
    }

    default String getScreenSize() {
        return null;
    }

    default String getBuildId() {
        return null;
    }

    default String getSdkVersion() {
        return null;
    }

    default String getLocale() {
        return null;
    }

    default String getOsName() {
        return null;
    }

    default String getDisplayName() {
        return null;
    }

    default String getToken() {
        return null;
    }

    default String getSessionId() {
        return null;
    }

    default String getAdvertisingId() {
        return null;
    }

    default String getCity() {
        return null;
    }

    default String getDeviceModel() {
        return null;
    }

    default String getAddress() {
        return null;
    }

    default String getLatitudeText() {
        return null;
    }

    default String getLongitudeText() {
        return null;
    }

    default String getEnvironment() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getApiKey() {
        return null;
    }

    default String getSecret() {
        return null;
    }

    default String getCookie() {
        return null;
    }

    default String getReferrer() {
        return null;
    }

    default String getSetting(String key) {
        return null;
    }

    default String getProperty(String key) {
        return null;
    }

    default String getExtra(String key) {
        return null;
    }
}
