package com.maprepo.settinguserinfo;

/** The signed-in driver as the map settings know it. */
public class UserInfo {
    private String userName = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName == null ? "" : userName;
    }
}
