package com.peltelin.driver.app.impl;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.app.AppBuildConfig;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.AppInfo;
import com.peltelin.driver.app.BuildInfo;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device and the app as DeviceInfoProvider hands them to the SDKs: system values from
 * {@link Build}, the display and the phone service, the app's own from its build config and
 * info services. No hardware id is read (the app asks for no phone permission): the device id is
 * the Android id.
 */
public class DeviceInfoImpl {

    /** The os_type the services expect from an Android client. */
    static final int OS_TYPE_ANDROID = 2;

    protected Context context() {
        return AppContextProvider.getContext();
    }

    private DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getAppVersion() {
        return AppInfo.getVersionName();
    }

    public String getChannel() {
        return String.valueOf(AppBuildConfig.getChannelId());
    }

    public int getVersionCode() {
        return AppInfo.getInstance().getVersionCode();
    }

    public boolean isDebug() {
        return AppInfoService.getInstance().isDebug();
    }

    public String getPackageName() {
        return context().getPackageName();
    }

    public String getAppName() {
        return AppInfo.getAppName();
    }

    public String getDeviceId() {
        return DeviceInfoService.getInstance().getDeviceId();
    }

    public String getImei() {
        return DeviceInfoService.getInstance().getImei();
    }

    public String getAndroidId() {
        return getDeviceId();
    }

    /** Android gives apps no MAC address since 6.0. */
    public String getMacAddress() {
        return null;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public String getOsVersion() {
        return DeviceInfoService.getInstance().getOsVersion();
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public String getModel() {
        return DeviceInfoService.getInstance().getModel();
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getNetworkType() {
        return DeviceInfoService.getInstance().getNetworkType();
    }

    /** The SIM's operator name, or "" without one. */
    public String getCarrier() {
        TelephonyManager tm = telephony();
        return tm != null ? tm.getSimOperatorName() : "";
    }

    public String getUserAgent() {
        return WebSettings.getDefaultUserAgent(context());
    }

    public String getAppId() {
        return AppBuildConfig.getAppId();
    }

    public String getClientType() {
        return AppBuildConfig.getFlavor();
    }

    public int getBusinessId() {
        return Integer.parseInt(AppBuildConfig.getBizType());
    }

    /** The id the services know this installation by: the device id. */
    public String getSuuid() {
        return getDeviceId();
    }

    public int getOsType() {
        return OS_TYPE_ANDROID;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getCityId() {
        return CityInfo.getInstance().getCityId();
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getBuildNumber() {
        return AppBuildConfig.getBuildId();
    }

    public String getBuildType() {
        return AppBuildConfig.getBuildType();
    }

    public String getDriverId() {
        return DriverInfoService.getInstance().getDriverId();
    }

    /** The SIM's MCC+MNC, or "" without one. */
    public String getSimOperator() {
        TelephonyManager tm = telephony();
        return tm != null ? tm.getSimOperator() : "";
    }

    public boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public String getCpuAbi() {
        return BuildInfo.getAbi();
    }
}
