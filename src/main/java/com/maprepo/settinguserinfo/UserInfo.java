package com.maprepo.settinguserinfo;

/** The signed-in driver as the map settings know it. */
public class UserInfo {
    private String userName = "";
    private int curUrbo = -1;
    private String driverId = "";
    private String driverPhone = "";
    private String driverToken = "";
    private int businessId;
    private String accKey = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }

    /** The urban mode the driver is in, or -1 when unknown. */
    public int getCurUrbo() {
        return curUrbo;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverToken() {
        return driverToken;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getAccKey() {
        return accKey;
    }
}
