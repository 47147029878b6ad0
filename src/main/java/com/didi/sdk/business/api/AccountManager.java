package com.didi.sdk.business.api;

import java.util.Locale;

/**
 * The signed-in account: the driver's phone and the time the server's records use, in seconds.
 * The device's clock stands for the server's, with no offset.
 */
public final class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private final UserInfo userInfo = new UserInfo();
    private final TimeInfo timeInfo = new TimeInfo();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserSession getUserSession() {
        return UserSession.getInstance();
    }

    public TimeInfo getTimeInfo() {
        return timeInfo;
    }

    public long getServerTime() {
        return timeInfo.getServerTime();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    /** The account's details. */
    public static final class UserInfo {

        private volatile String profileUrl;

        /** The page where the driver edits the profile, as the driver info last gave it. */
        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String url) {
            profileUrl = url;
        }

        public String getPhone() {
            return UserSession.getInstance().getPhone();
        }

        public String getUid() {
            return UserSession.getInstance().getUid();
        }

        public long getServerTime() {
            return INSTANCE.getServerTime();
        }
    }

    /** The server's time, in seconds. */
    public static final class TimeInfo {

        public long getTimeOffsetSeconds() {
            return 0;
        }

        public long getServerTime() {
            return System.currentTimeMillis() / 1000L + getTimeOffsetSeconds();
        }
    }

    private ConfigRequest configRequest;

    /** Keeps where the account's configuration is requested from. */
    public void init(ConfigRequest request) {
        configRequest = request;
    }

    public ConfigRequest getConfigRequest() {
        return configRequest;
    }
}
