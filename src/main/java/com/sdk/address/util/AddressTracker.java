package com.sdk.address.util;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the airport/station picker: the terminal confirmed, and the one the sheet was
 * left on when it closed without confirming.
 */
public final class AddressTracker {

    private AddressTracker() {
    }

    public static void saveTerminal(String terminal) {
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", terminal);
        OmegaSDK.trackEvent("map_station_terminal_confirm", params);
    }

    public static void reportTerminal(boolean isCancel, String terminal) {
        Map<String, Object> params = new HashMap<>();
        params.put("terminal", terminal);
        params.put("is_cancel", isCancel ? 1 : 0);
        OmegaSDK.trackEvent("map_station_terminal_close", params);
    }
}
