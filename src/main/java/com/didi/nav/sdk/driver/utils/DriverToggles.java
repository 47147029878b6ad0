package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The remote toggles that gate the driver's status upload and the passengers' live locations.
 */
public final class DriverToggles {

    static final String STATUS_UPLOAD = "map_driver_status_upload";
    static final String LONG_CONN_REPORT = "map_driver_status_long_conn";

    private DriverToggles() {
    }

    public static boolean isStatusUploadEnabled() {
        return allow(STATUS_UPLOAD);
    }

    public static boolean isLongConnReportEnabled() {
        return allow(LONG_CONN_REPORT);
    }

    public static boolean isPassengerLocationEnabled() {
        return allow(DriverConfig.PASSENGER_LOCATION);
    }

    private static boolean allow(String name) {
        IToggle toggle = ApolloSdk.getToggle(name);
        return toggle != null && toggle.allow();
    }
}
