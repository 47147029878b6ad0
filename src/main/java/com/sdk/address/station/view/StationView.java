/*
 * Callbacks that a station store uses to drive the selection screen's states.
 */
package com.sdk.address.station.view;

import java.util.List;

public interface StationView {

    void showLoading();

    void showEmpty();

    void showReload();

    <T> void showStations(List<T> items);

    void loadStations();
}
