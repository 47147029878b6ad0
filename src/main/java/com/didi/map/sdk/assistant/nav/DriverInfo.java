package com.didi.map.sdk.assistant.nav;

/** The driver that the page hands the assistant; empty values fall back to the stored user. */
public interface DriverInfo {
    String getDriverId();

    String getDriverPhone();

    String getDriverToken();
}
