/*
 * Answers device, app and environment queries for DeviceInfoApi. Every getter except one hands the
 * call to a single DeviceInfoImpl built with the provider and returns its value unchanged, so
 * nulls, defaults and permission behaviour come from that class. isTargetAppPackage instead
 * compares a fixed package constant with the package name from AppInfoService. The provider keeps
 * no state besides the delegate and needs no particular call order.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.DeviceInfoApi;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.app.impl.DeviceInfoImpl;

/**
 * 设备信息提供实现。
 *
 * <p>除包名判定外，其余方法均委托给 {@link DeviceInfoImpl}。</p>
 */
@ServiceProvider(value = DeviceInfoApi.class)
public class DeviceInfoProvider implements DeviceInfoApi {

    /** 用于包名判定的包名常量 */
    private static final String EXPECTED_PACKAGE_NAME = "com.huaxiaozhu.driver";

    /** 设备信息的原始实现 */
    private final DeviceInfoImpl delegate = new DeviceInfoImpl();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAppVersion() {
        // The string version here and the integer from getVersionCode below are two separate
        // delegate calls, and nothing here ties one to the other.
        return delegate.getAppVersion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getChannel() {
        return delegate.getChannel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getVersionCode() {
        return delegate.getVersionCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDebug() {
        return delegate.isDebug();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPackageName() {
        return delegate.getPackageName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAppName() {
        return delegate.getAppName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDeviceId() {
        // Device identifiers from here down to getMacAddress are read through the delegate on
        // every call. This class caches none of them, so repeated calls see whatever the delegate
        // returns at that moment.
        return delegate.getDeviceId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getImei() {
        return delegate.getImei();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAndroidId() {
        return delegate.getAndroidId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMacAddress() {
        return delegate.getMacAddress();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getScreenWidth() {
        // Width and height come from two independent delegate calls, and this class neither pairs
        // nor caches them.
        return delegate.getScreenWidth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOsVersion() {
        return delegate.getOsVersion();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getScreenHeight() {
        return delegate.getScreenHeight();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getModel() {
        return delegate.getModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBrand() {
        return delegate.getBrand();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getManufacturer() {
        return delegate.getManufacturer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getNetworkType() {
        return delegate.getNetworkType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCarrier() {
        return delegate.getCarrier();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUserAgent() {
        return delegate.getUserAgent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAppId() {
        return delegate.getAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getClientType() {
        return delegate.getClientType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBusinessId() {
        // Integer values such as this id and getOsType are passed through with no range check
        // here.
        return delegate.getBusinessId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSuuid() {
        return delegate.getSuuid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getOsType() {
        return delegate.getOsType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLanguage() {
        // getLanguage, getCountry and getTimeZone here come from DeviceInfoImpl, while LocaleApi
        // has methods of the same names backed by LocaleImpl, so the two interfaces can give
        // different answers.
        return delegate.getLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCountry() {
        return delegate.getCountry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTimeZone() {
        return delegate.getTimeZone();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCityId() {
        return delegate.getCityId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDensityDpi() {
        // Density is passed through as the delegate's int, with no conversion to a scale factor
        // here.
        return delegate.getDensityDpi();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBuildNumber() {
        return delegate.getBuildNumber();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getBuildType() {
        // getBuildNumber and getBuildType are separate delegate values, and this class does not
        // derive one from the other.
        return delegate.getBuildType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isTargetAppPackage() {
        // This is the only method that skips the delegate: it compares against the fixed package
        // constant using the package name from AppInfoService, not from delegate.getPackageName(),
        // so the two sources can disagree. The constant goes first, so a null package name yields
        // false instead of throwing.
        return EXPECTED_PACKAGE_NAME.equals(
                com.didi.sdk.business.api.AppInfoService.getInstance().getPackageName());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDriverId() {
        // The driver id also comes from the device-info delegate rather than from any other source
        // in this class.
        return delegate.getDriverId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSimOperator() {
        return delegate.getSimOperator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEmulator() {
        // The environment checks from here to getCpuAbi end the list and, like every method except
        // isTargetAppPackage, forward straight to the delegate.
        return delegate.isEmulator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getApiLevel() {
        return delegate.getApiLevel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCpuAbi() {
        return delegate.getCpuAbi();
    }
}
