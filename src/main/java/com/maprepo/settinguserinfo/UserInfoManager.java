package com.maprepo.settinguserinfo;

/** Holds the signed-in driver for the map settings and the voice assistant; the host sets it at sign-in. */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private volatile UserInfo userInfo = new UserInfo();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    /** Never null: an empty user until one is set. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info != null ? info : new UserInfo();
    }
}
