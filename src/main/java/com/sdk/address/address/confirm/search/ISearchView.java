package com.sdk.address.address.confirm.search;

import com.sdk.poibase.model.RpcPoi;

/** The search-confirm page as its map pages drive it. */
public interface ISearchView {

    /** The pin settled on poi: the header shows it. */
    void onPoiSelected(RpcPoi poi);

    /** poi was confirmed: it goes back to the caller. */
    void onPoiPicked(RpcPoi poi);

    boolean isMapLogoDisplayed();

    boolean isActivityDestroyed();

    /** Whether the address list covers the map. */
    boolean isCardShowing();
}
