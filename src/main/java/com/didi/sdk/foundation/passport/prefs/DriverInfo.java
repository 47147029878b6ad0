/*
 * Keeps the driver's profile values in the shared-preferences file "driverInfo" through one
 * process-wide instance built on PreferenceStore. Callers get that instance from getInstance, read
 * the car type and role through getters that fall back to defaults, and wipe everything with
 * clearDriverInfo, which also resets the in-memory car type copy.
 */
package com.didi.sdk.foundation.passport.prefs;

import android.content.Context;

public final class DriverInfo extends PreferenceStore {

    private static DriverInfo instance;
    /**
     * Filled on first read and reset only by clearDriverInfo, so a car type written later is
     * not seen until clearDriverInfo runs or the process restarts.
     */
    private String carTypeCache = null;
    public static final int ROLE_NONE = 0;
    //default role
    public static final int ROLE_DEFAULT = 2;

    public static final String BUSINESS_ID = "driver_business_id";

    public static final String CITY_ID = "driver_city_id";

    public static final String CAR_TYPE = "car_type";

    public static final String DRIVER_BALANCE = "driver_balance";

    public static final String DRIVER_PHOTO_URL = "driver_photo_url";

    //driver serial Id
    public static final  String DRIVER_SERIAL_ID ="driver_serialid";


    public static final String ROLE = "driver_role";

    public static final String DRIVER_CITY_NAME = "driver_city_name";

    public static final String DRIVER_CURRENT_CITY_NAME = "driver_current_city_name";

    public static final String DRIVER_NAME = "driver_name";

    public static final String QRCODE_URL = "qrcode_url";

    public static final String LICENSE = "license";

    public static final String COMPANY = "company";

    public static final String COOP_MODE = "coop_mode";

    public static final String NEAREST_ACCOUNT = "nearest_account";

    public static final String DOUBLE_IDENTITY = "driver_double_identity";

    private DriverInfo(Context context) {
        super(context);
    }

    /**
     * The Context is used only on the first call, when the instance is created; later calls return
     * the same object whatever Context they pass.
     */
    public static synchronized DriverInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DriverInfo.class) {
                if (instance == null) {
                    instance = new DriverInfo(context);
                }
            }
        }
        return instance;
    }


    public String getCarType() {
        if (carTypeCache == null) {
            // An absent key yields "", which is not null, so the file is read at most once until
            // clearDriverInfo resets the cache.
            carTypeCache = getString(CAR_TYPE, "");
        }
        return carTypeCache;
    }


    public int getRole() {
        // With no stored role this returns ROLE_DEFAULT, 2, not ROLE_NONE, 0.
        return getInt(ROLE, ROLE_DEFAULT);
    }

    /**
     * Empties the whole file and drops the cached car type.
     */
    public void clearDriverInfo() {
        clear();
        // Since apply updates the in-memory preferences at once, the next getCarType rereads the
        // file and gets "".
        carTypeCache = null;
    }

    @Override
    protected String getPreferenceName() {
        return "driverInfo";
    }
}
