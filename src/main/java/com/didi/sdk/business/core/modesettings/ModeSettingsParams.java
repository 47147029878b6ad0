package com.didi.sdk.business.core.modesettings;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.OtherData;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that save a listening mode: whether it is on, and its order-filter settings.
 */
public final class ModeSettingsParams {

    private ModeSettingsParams() {
    }

    public static Map<String, Object> build(ListenModeResponse mode, boolean enabled) {
        Map<String, Object> params = new HashMap<>();
        params.put("enabled", enabled ? 1 : 0);
        OtherData filter = mode != null && mode.data != null ? mode.data.fiterOrder : null;
        if (filter != null) {
            params.put("receive_level_type", filter.receiveLevelType);
            params.put("receive_level", filter.receiveLevel);
            params.put("auto_grab_flag", filter.autoGrabFlag);
        }
        return params;
    }
}
