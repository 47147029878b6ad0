package com.didi.sdk.business.api;

import com.didi.unifylogin.api.LoginFacade;
import android.text.TextUtils;
import android.content.Context;
import android.os.Bundle;

/**
 * The signed-in driver: identity and token, read from the {@link UserSession}.
 */
public final class DriverInfoService {

    private static final DriverInfoService INSTANCE = new DriverInfoService();

    private DriverInfoService() {
    }

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserSession.getInstance().getUid();
    }

    public String getDriverId() {
        return UserSession.getInstance().getDriverId();
    }

    public String getToken() {
        return UserSession.getInstance().getToken();
    }

    public String getTicket() {
        return UserSession.getInstance().getTicket();
    }

    public String getPhone() {
        return UserSession.getInstance().getPhone();
    }

    public String getCityId() {
        return UserSession.getInstance().getCityId();
    }

    public String getCarLevel() {
        return UserSession.getInstance().getCarLevel();
    }

    /** How many cities the driver's account works in: its one city once it has one, else none. */
    public int getCityCount() {
        return TextUtils.isEmpty(getCityId()) ? 0 : 1;
    }

    /** Whether the driver may use the services that need a registered driver, such as location. */
    public AccessState getAccessState() {
        return new AccessState(isRegistered());
    }

    public static final class AccessState {
        private final boolean accessible;

        AccessState(boolean accessible) {
            this.accessible = accessible;
        }

        public boolean isAccessible() {
            return accessible;
        }
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    public void logout(Bundle extras) {
        UserSession.getInstance().logout(extras);
    }

    public void addLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        UserSession.getInstance().addListener(listener);
    }

    public void removeLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        UserSession.getInstance().removeListener(listener);
    }

    /** The driver's role towards the services: this app is used by drivers only. */
    public static final int ROLE_DRIVER = 1;

    private DriverInfoServiceInitConfig initConfig;

    /** Keeps the legal texts and the consent state that the sign-in pages show. */
    public void init(DriverInfoServiceInitConfig config) {
        initConfig = config;
    }

    public DriverInfoServiceInitConfig getInitConfig() {
        return initConfig;
    }

    /**
     * Hands the legal texts last set up to the callback; null before any are set up.
     */
    public void requestLawList(Context context, DriverInfoServiceProvider.LawListCallback callback) {
        callback.onLawList(initConfig != null ? initConfig.getLawList() : null);
    }

    /** The city where the driver is registered. */
    public String getRegisteredCity() {
        return getCityId();
    }

    public int getRole() {
        return ROLE_DRIVER;
    }

    /** A driver is registered once signed in with a driver id. */
    public boolean isRegistered() {
        return isLogin() && !TextUtils.isEmpty(getDriverId());
    }

    /** Signing out ends the session; signing in reads it again. */
    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            UserSession.getInstance().refreshSession();
        } else {
            UserSession.getInstance().logout(null);
        }
    }

    /**
     * Ends the session and opens the sign-in page; the session data goes whatever clearData says.
     */
    public void logout(boolean clearData, Context context) {
        UserSession.getInstance().logout(null);
        LoginFacade.getFunction().logout(context);
        LoginFacade.getAction().startLogin(context);
    }
}
