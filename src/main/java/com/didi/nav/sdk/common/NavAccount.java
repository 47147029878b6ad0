package com.didi.nav.sdk.common;

import android.text.TextUtils;

import com.didi.sdk.business.api.UserSession;

/**
 * The signed-in driver as the navigation SDK's requests name it: the login token, phone number and
 * uid, the asker's role and the business the driver serves, read from the app's session.
 */
public final class NavAccount {

    /** Role code of a driver in the map services' requests. */
    public static final int ROLE_DRIVER = 2;

    private static final NavAccount INSTANCE = new NavAccount();

    private NavAccount() {
    }

    public static NavAccount getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    public String getPhoneNum() {
        return UserSession.getInstance().getPhone();
    }

    public String getUid() {
        return UserSession.getInstance().getUid();
    }

    public int getRole() {
        return ROLE_DRIVER;
    }

    public int getBizType() {
        String id = UserSession.getInstance().getBusinessId();
        try {
            return TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
