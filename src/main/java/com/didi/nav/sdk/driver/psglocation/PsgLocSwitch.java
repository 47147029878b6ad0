package com.didi.nav.sdk.driver.psglocation;

import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.utils.DriverToggles;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

/**
 * Whether the passengers' live locations may be shown: the remote switch is on and at least one
 * passenger of the trip shares the location.
 */
final class PsgLocSwitch {

    private PsgLocSwitch() {
    }

    static boolean isOpen(PassengerLocationPoller.PassengerInfoProvider provider, String refer) {
        boolean open = false;
        if (DriverToggles.isPassengerLocationEnabled() && provider != null) {
            List<PassengerInfo> passengers = provider.getPassengerInfoList();
            if (passengers != null) {
                for (PassengerInfo passenger : passengers) {
                    if (passenger != null && passenger.getLocSwitch()) {
                        open = true;
                        break;
                    }
                }
            }
        }
        NavLog.log("PsgLocSwitch", "isOpen refer:" + refer + ", open:" + open);
        return open;
    }
}
