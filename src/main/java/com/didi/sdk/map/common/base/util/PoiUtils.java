package com.didi.sdk.map.common.base.util;

import android.text.TextUtils;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

/**
 * Finds POIs: the same POI by id, or the POI standing at a point.
 */
public final class PoiUtils {

    private PoiUtils() {
    }

    /** Same POI id, or, without ids, the same position. */
    public static boolean isSamePoi(RpcPoi a, RpcPoi b) {
        if (a == null || b == null || a.base_info == null || b.base_info == null) {
            return false;
        }
        if (!TextUtils.isEmpty(a.base_info.poi_id) || !TextUtils.isEmpty(b.base_info.poi_id)) {
            return TextUtils.equals(a.base_info.poi_id, b.base_info.poi_id);
        }
        return LatLngUtils.isSameLatLng(new LatLng(a.base_info.lat, a.base_info.lng),
                new LatLng(b.base_info.lat, b.base_info.lng));
    }

    /** The first POI of the list standing at the point, or null. */
    public static RpcPoi findSamePoi(List<RpcPoi> pois, LatLng point) {
        if (pois == null || point == null) {
            return null;
        }
        for (RpcPoi poi : pois) {
            if (poi != null && poi.base_info != null
                    && LatLngUtils.isSameLatLng(new LatLng(poi.base_info.lat, poi.base_info.lng), point)) {
                return poi;
            }
        }
        return null;
    }
}
