package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.PreferenceFactory;

/**
 * What the app keeps of the signed-in driver beside the session: the dispatch task in hand and
 * whether the server counts the driver as registered.
 */
public final class DriverInfoStorage {

    private static final DriverInfoStorage INSTANCE = new DriverInfoStorage();
    private static final String KEY_DISPATCH_ID = "dispatch_id";
    private static final String KEY_REGISTERED = "registered";

    public static DriverInfoStorage getInstance() {
        return INSTANCE;
    }

    private PreferenceFactory.PreferencesStorage store() {
        return PreferenceFactory.getInstance().getStore("driver_info_storage");
    }

    public String getDriverId() {
        return DriverInfoService.getInstance().getDriverId();
    }

    public String getDispatchId() {
        return store().getString(KEY_DISPATCH_ID, null);
    }

    public void setDispatchId(String dispatchId) {
        store().putString(KEY_DISPATCH_ID, dispatchId);
    }

    public boolean isRegistered() {
        return store().getBoolean(KEY_REGISTERED, false);
    }

    public void setRegistered(boolean registered) {
        store().putBoolean(KEY_REGISTERED, registered);
    }
}
