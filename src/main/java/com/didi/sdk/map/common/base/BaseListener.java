package com.didi.sdk.map.common.base;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.CommonAddressResult;

/**
 * What a page hears from the drop-off pin: dragging started, an address is loading, the address
 * changed or was fetched, or the reverse lookup failed.
 */
public interface BaseListener {

    void onStartDragging();

    void onDestinationLoading(LatLng point, String addr);

    void onDestinationAddressChanged(CommonAddressResult info);

    void onFetchAddressFailed(LatLng point, String addr);

    void onAddressFetched(CommonAddressResult info);
}
