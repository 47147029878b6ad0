package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * What a search page hears from its map pin.
 */
public interface OnCommonAddressChangeListener {

    void onStartDragging();

    void onLoading(LatLng pinLocation, String coType);

    void onCommonAddressChanged(CommonAddressResult commonAddressResult);

    void onCityChanged(CommonAddressResult address);

    void onFetchAddressFailed(LatLng latLng, String op);
}
