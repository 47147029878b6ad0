package com.peltelin.driver.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.peltelin.driver.app.AppContextProvider;

/**
 * The device's mobile data ("flow") switch.
 */
public final class FlowSwitchUtils {

    private FlowSwitchUtils() {
    }

    /** True when mobile data is switched off; a device without telephony counts as off. */
    public static boolean isFlowSwitchOff() {
        TelephonyManager manager = (TelephonyManager) SystemServiceUtil.getSystemService(
                AppContextProvider.getContext(), Context.TELEPHONY_SERVICE);
        try {
            return manager == null || !manager.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
