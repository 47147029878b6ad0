package com.didi.sdk.business.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver's session: who is signed in and with which token, the car and business
 * they drive for, and the order they serve. Sign-in is not part of this app; the session is read
 * from the "user_session" preferences, which the sign-in service writes, and is empty (signed out)
 * until it has.
 */
public final class UserSession {

    public static final String PREFS_NAME = "user_session";
    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TICKET = "ticket";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_DRIVER_ID = "driver_id";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_CAR_LEVEL = "car_level";
    public static final String KEY_CAR_TYPE = "car_type";
    public static final String KEY_BUSINESS_ID = "business_id";
    public static final String KEY_COOP_MODE = "coop_mode";
    public static final String KEY_BATTERY_SAVE = "battery_save";
    public static final String KEY_LOCATION_ENABLED = "location_enabled";
    public static final String KEY_ORDER_ID = "order_id";

    private static final UserSession INSTANCE = new UserSession();

    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private volatile ServiceCallbacks.Callback.Listener listener;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = ContextProviderService.getInstance().getContext();
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    private String read(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(key, "") : "";
    }

    private boolean readFlag(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    public String getUid() {
        return read(KEY_UID);
    }

    public String getToken() {
        return read(KEY_TOKEN);
    }

    public String getTicket() {
        return read(KEY_TICKET);
    }

    public String getPhone() {
        return read(KEY_PHONE);
    }

    public String getDriverId() {
        return read(KEY_DRIVER_ID);
    }

    public String getCityId() {
        return read(KEY_CITY_ID);
    }

    public String getCarLevel() {
        return read(KEY_CAR_LEVEL);
    }

    public String getCarType() {
        return read(KEY_CAR_TYPE);
    }

    public String getBusinessId() {
        return read(KEY_BUSINESS_ID);
    }

    public String getCoopMode() {
        return read(KEY_COOP_MODE);
    }

    public String getDeviceId() {
        Context context = ContextProviderService.getInstance().getContext();
        return context != null ? android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) : null;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public LoginInfo getLoginInfo() {
        return new LoginInfo(isLogin());
    }

    public Account getAccount() {
        return new Account(isLogin() && !TextUtils.isEmpty(getUid()));
    }

    public Settings getSettings() {
        return new Settings(readFlag(KEY_BATTERY_SAVE, false));
    }

    public LocationSetting getLocationSetting() {
        return new LocationSetting(readFlag(KEY_LOCATION_ENABLED, true));
    }

    /**
     * The order being served, or null when there is none.
     */
    public CurrentOrder getCurrentOrder() {
        String oid = read(KEY_ORDER_ID);
        return TextUtils.isEmpty(oid) ? null : new CurrentOrder(oid);
    }

    /**
     * Reads the session again and tells the listeners.
     */
    public void refreshSession() {
        notifyListeners(isLogin());
    }

    /**
     * Ends the session and tells the listeners.
     */
    public void logout(Bundle extras) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        notifyListeners(false);
    }

    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addLoginListener(Object listener) {
        addListener(listener);
    }

    /**
     * The one listener told of every change of the session; null clears it.
     */
    public void setListener(ServiceCallbacks.Callback.Listener listener) {
        this.listener = listener;
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean loggedIn) {
        ServiceCallbacks.Callback.Listener changed = listener;
        if (changed != null) {
            changed.onChanged();
        }
        for (Object listener : listeners) {
            if (listener instanceof DriverInfoServiceProvider.LoginStateChangedListener) {
                ((DriverInfoServiceProvider.LoginStateChangedListener) listener).onLoginStateChanged(loggedIn);
            } else if (listener instanceof TtsBusinessApi.LoginStateListener) {
                ((TtsBusinessApi.LoginStateListener) listener).onLoginStateChanged(loggedIn);
            }
        }
    }

    public static final class LoginInfo {
        private final boolean login;

        LoginInfo(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }

    public static final class Account {
        private final boolean accessible;

        Account(boolean accessible) {
            this.accessible = accessible;
        }

        public boolean isAccessible() {
            return accessible;
        }
    }

    public static final class Settings {
        private final boolean batterySaveEnabled;

        Settings(boolean batterySaveEnabled) {
            this.batterySaveEnabled = batterySaveEnabled;
        }

        public boolean isBatterySaveEnabled() {
            return batterySaveEnabled;
        }
    }

    public static final class LocationSetting {
        private final boolean enabled;

        LocationSetting(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class CurrentOrder {
        private final String orderId;

        CurrentOrder(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public boolean isActive() {
            return !TextUtils.isEmpty(orderId);
        }
    }
}
