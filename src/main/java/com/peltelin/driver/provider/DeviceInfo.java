/*
 * Answers device, app, locale, location and session queries for DeviceInfoApi callers by
 * forwarding every call to one DeviceInfoImpl held in a final field. No method adds logic of its
 * own. Arguments go through unchanged, and results, including null, come back exactly as the
 * delegate produced them. Nothing here catches exceptions, so any exception the delegate throws
 * reaches the caller. The ProcedureDeclaration annotation names DeviceInfoApi as the interface
 * this class is declared for. No call order is needed beyond constructing the proxy, which also
 * builds the delegate.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.DeviceInfoApi;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.service.DeviceInfoImpl;

/**
 * Proxy for the host app's device info provider
 */
@ProcedureDeclaration(value = DeviceInfoApi.class)
public class DeviceInfo implements DeviceInfoApi {

    /**
     * Built once, when the proxy is constructed, so each DeviceInfo instance forwards to its own
     * DeviceInfoImpl. The field is final, so the delegate cannot be swapped later, and replacing
     * the backing implementation means changing this initializer.
     */
    private final DeviceInfoImpl deviceInfo = 
        new DeviceInfoImpl();

    @Override
    public String getDeviceId() {
        // The identifier DeviceInfoImpl yields is returned as is. This proxy caches nothing, so
        // each call asks the delegate again.
        return deviceInfo.getDeviceId();
    }

    @Override
    public String getOsVersion() {
        return deviceInfo.getOsVersion();
    }

    @Override
    public String getDeviceName() {
        return deviceInfo.getDeviceName();
    }

    @Override
    public String getBrand() {
        return deviceInfo.getBrand();
    }

    @Override
    public String getSystemName() {
        return deviceInfo.getSystemName();
    }

    @Override
    public String getLanguage() {
        return deviceInfo.getLanguage();
    }

    @Override
    public String getPhoneModel() {
        return deviceInfo.getPhoneModel();
    }

    @Override
    public String getNetworkType() {
        return deviceInfo.getNetworkType();
    }

    @Override
    public String getCarrier() {
        return deviceInfo.getCarrier();
    }

    @Override
    public String getCountry() {
        return deviceInfo.getCountry();
    }

    @Override
    public String getTimeZone() {
        return deviceInfo.getTimeZone();
    }

    @Override
    public String getRegion() {
        return deviceInfo.getRegion();
    }

    @Override
    public int getScreenDensity() {
        // The int comes back as DeviceInfoImpl returns it, with no scaling or conversion here, so
        // any change to its units has to be made in the delegate.
        return deviceInfo.getScreenDensity();
    }

    @Override
    public String getScreenSize() {
        return deviceInfo.getScreenSize();
    }

    @Override
    public String getModel() {
        return deviceInfo.getModel();
    }

    @Override
    public String getManufacturer() {
        return deviceInfo.getManufacturer();
    }

    @Override
    public String getBuildId() {
        return deviceInfo.getBuildId();
    }

    @Override
    public String getSdkVersion() {
        return deviceInfo.getSdkVersion();
    }

    @Override
    public String getAppVersion() {
        return deviceInfo.getAppVersion();
    }

    @Override
    public String getAppName() {
        return deviceInfo.getAppName();
    }

    @Override
    public String getChannel() {
        return deviceInfo.getChannel();
    }

    @Override
    public String getMacAddress() {
        return deviceInfo.getMacAddress();
    }

    @Override
    public String getImei() {
        return deviceInfo.getImei();
    }

    @Override
    public String getLocale() {
        return deviceInfo.getLocale();
    }

    @Override
    public String getOsName() {
        return deviceInfo.getOsName();
    }

    @Override
    public String getPackageName() {
        return deviceInfo.getPackageName();
    }

    @Override
    public String getDisplayName() {
        return deviceInfo.getDisplayName();
    }

    @Override
    public String getToken() {
        return deviceInfo.getToken();
    }

    @Override
    public String getSessionId() {
        return deviceInfo.getSessionId();
    }

    @Override
    public String getAdvertisingId() {
        return deviceInfo.getAdvertisingId();
    }

    @Override
    public String getCity() {
        return deviceInfo.getCity();
    }

    @Override
    public String getDeviceModel() {
        return deviceInfo.getDeviceModel();
    }

    @Override
    public String getAddress() {
        return deviceInfo.getAddress();
    }

    @Override
    public String getLatitudeText() {
        return deviceInfo.getLatitudeText();
    }

    @Override
    public String getLongitudeText() {
        return deviceInfo.getLongitudeText();
    }

    @Override
    public String getEnvironment() {
        return deviceInfo.getEnvironment();
    }

    @Override
    public String getUserId() {
        return deviceInfo.getUserId();
    }

    @Override
    public String getApiKey() {
        return deviceInfo.getApiKey();
    }

    @Override
    public String getSecret() {
        return deviceInfo.getSecret();
    }

    @Override
    public String getCookie() {
        return deviceInfo.getCookie();
    }

    @Override
    public String getReferrer() {
        return deviceInfo.getReferrer();
    }

    @Override
    public String getSetting(String key) {
        // The key is handed over without a null or empty check, so what a missing or unknown key
        // yields is decided by DeviceInfoImpl. getProperty and getExtra below work the same way.
        return deviceInfo.getSetting(key);
    }

    @Override
    public String getProperty(String key) {
        return deviceInfo.getProperty(key);
    }

    @Override
    public String getExtra(String key) {
        // Last of the keyed lookups; as with getSetting, both the key and the returned string pass
        // through untouched.
        return deviceInfo.getExtra(key);
    }
}
