/*
 * Mutable holder handed to VioLinkTracker, which reads every field except listener and null-checks
 * each object field first.
 */
package com.didi.map.element.draw.parkline;

import android.content.Context;

import com.sdk.poibase.model.parkline.ParkLineParam;

public class ParkLineDrawParam {

    public boolean isSixFive = false;
    public Context context;
    public RouteListener listener;
    public ParkLineParam parkLineParam;
    public String orderId;

}
