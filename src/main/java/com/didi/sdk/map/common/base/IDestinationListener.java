package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * What the destination controller reports to its address listeners.
 */
public interface IDestinationListener {

    void onDragStart();

    void onLoadingLocation(LatLng latLng, String from);

    void onCityChanged(CommonAddressResult result);

    void onAddressChanged(CommonAddressResult result);

    void onReverseFailed(LatLng latLng, String from);
}
