package com.didi.nav.sdk.driver.psglocation;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

/**
 * Polls the live locations of a trip's passengers at an interval and hands each updated list on.
 */
public interface PassengerLocationPoller {

    void setProvider(PassengerInfoProvider provider);

    /** The time between two polls, in seconds. */
    void setInterval(int intervalSeconds);

    void setListener(PassengerListListener listener);

    void start();

    void stop();

    void destroy();

    /** The trip's passengers whose locations are asked for. */
    interface PassengerInfoProvider {
        List<PassengerInfo> getPassengerInfoList();
    }

    /** Gets the passengers with the locations just fetched. */
    interface PassengerListListener {
        void onPassengerListUpdate(List<PassengerInfo> data);
    }
}
