package com.didi.sdk.device;

import com.didi.sdk.business.api.DeviceInfoApi;
import com.didichuxing.foundation.spi.ServiceLoaders;

/** The device's ids, as the app's device info provider gives them. */
public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /** the device's suuid, or null without a device info provider. */
    public static String getSuuid() {
        DeviceInfoApi api = ServiceLoaders.load(DeviceInfoApi.class).get();
        return api != null ? api.getSuuid() : null;
    }
}
