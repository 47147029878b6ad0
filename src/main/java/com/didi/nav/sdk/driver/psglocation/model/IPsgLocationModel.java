/*
 * Contract for asynchronously filling in passenger locations on a list of PassengerInfo and
 * returning that list through LocationsCallback.
 */
package com.didi.nav.sdk.driver.psglocation.model;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public interface   IPsgLocationModel {

    void fetchLocations(List<PassengerInfo> markerConfigs, LocationsCallback callback);

    interface LocationsCallback {

        void onResult(List<PassengerInfo> markerConfigs);

    }
}
