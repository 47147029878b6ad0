package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * Where the listening-mode settings are read and saved.
 */
public final class ModeSettingsUrls {

    private ModeSettingsUrls() {
    }

    public static String getBaseUrl() {
        return RequestEnvService.getInstance().getBaseUrl();
    }

    public static String getSetModeApi() {
        return "dSetListenMode";
    }

    public static String getDefaultModeApi() {
        return "dGetListenMode";
    }
}
