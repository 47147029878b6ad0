/*
 * Mutable holder of a driver's identity and order data for map settings. It is filled in one call
 * by setDriverInfo and checked with isIncomplete.
 */
package com.didi.map.setting.sdk.business;

import android.text.TextUtils;

public class MapSettingDriverInfo {
    private String driverId;
    private int bizType;
    private String token;
    private String orderId;
    private int businessId;
    private String appVersion;

    public MapSettingDriverInfo() {
    }

    /**
     * Overwrites every field at once without validation, so null or empty values are stored as
     * given.
     */
    public void setDriverInfo(String driverID, int bizType, String token, String orderID, int businessID, String appVersion) {
        this.driverId = driverID;
        this.bizType = bizType;
        this.token = token;
        this.orderId = orderID;
        this.businessId = businessID;
        this.appVersion = appVersion;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getBizType() {
        return bizType;
    }

    public String getToken() {
        return token;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Omits token and orderId from the printed form.
     */
    @Override
    public String toString() {
        return "MapSettingDriverInfo{" +
                "driverID='" + driverId + '\'' +
                ", bizType=" + bizType +
                ", businessID=" + businessId +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }

    /**
     * For bizType 30023, both driverId and orderId must be non-empty. Any other bizType needs only
     * driverId. Example: bizType 30023 with driverId "7" and an empty orderId returns true.
     */
    public boolean isIncomplete() {
        if (bizType == 30023) {
            return TextUtils.isEmpty(driverId) || TextUtils.isEmpty(orderId);
        } else {
            return TextUtils.isEmpty(driverId);
        }
    }
}
