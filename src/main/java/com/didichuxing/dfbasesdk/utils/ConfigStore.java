package com.didichuxing.dfbasesdk.utils;

/** Settings the identity SDKs share: the device id. */
public final class ConfigStore {

    private static volatile String deviceId;

    private ConfigStore() {
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
