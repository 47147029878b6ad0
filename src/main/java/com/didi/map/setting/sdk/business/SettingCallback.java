package com.didi.map.setting.sdk.business;

/** What a settings request carries: the driver it is made for. */
public class SettingCallback {

    private final MapSettingDriverInfo driverInfo = new MapSettingDriverInfo();

    public void setDriverInfo(String driverId, int bizType, String token, String orderId, int businessId, String appVersion) {
        driverInfo.setDriverInfo(driverId, bizType, token, orderId, businessId, appVersion);
    }

    public MapSettingDriverInfo getDriverInfo() {
        return driverInfo;
    }
}
