package com.didi.sdk.map.common.base.util;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.sdk.poibase.model.RpcPoi;

/**
 * Map helpers of the pin pages: the padding a pin page keeps around the map centre, and the
 * short vendor name that coordinates are typed by ("gmap" is WGS84, "didi" GCJ-02).
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** 20dp at the sides, 60dp at the top and bottom, so the pin and its bubble stay in view. */
    public static Padding getDefaultPadding(Context context) {
        int side = DisplayUtil.dp2px(context, 20f);
        int edge = DisplayUtil.dp2px(context, 60f);
        return new Padding(side, edge, side, edge);
    }

    public static String getMapVendorName(MapVendor vendor) {
        if (vendor == MapVendor.GOOGLE) {
            return "gmap";
        }
        return "didi";
    }

    /** Of the destination and end the page chose before, the one standing at the position; else null. */
    public static RpcPoi findPoiAt(DestinationRequest request, LatLng position) {
        if (request == null || position == null) {
            return null;
        }
        for (RpcPoi poi : new RpcPoi[]{request.getPreChooseDestPoi(), request.endPoi}) {
            if (poi != null && poi.base_info != null
                    && LatLngUtils.isSameLatLng(position, new LatLng(poi.base_info.lat, poi.base_info.lng))) {
                return poi;
            }
        }
        return null;
    }
}
