package com.sdk.address;

import android.view.View;

import com.sdk.poibase.model.city.RpcCity;

/**
 * What belongs to one open address page: the city the user picked there, and the views the host
 * adds above its list or over it.
 */
public class AddressSession {

    private RpcCity city;
    private View headerView;
    private View overlayView;

    public RpcCity getCity() {
        return city;
    }

    public void setCity(RpcCity city) {
        this.city = city;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getOverlayView() {
        return overlayView;
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }
}
