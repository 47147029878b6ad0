package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.widget.Toast;

import com.didi.map.common.utils.DistanceUtil;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.NavLog;

/**
 * Arrival recognition before a navigation opens: a driver who already stands at the point is told
 * so, and no navigation is started towards it.
 */
public final class completeRecognize {

    /** Distance to the point within which the driver counts as already there, in metres. */
    static final double ARRIVED_DISTANCE = 50;

    private completeRecognize() {
    }

    /**
     * True when the driver's current location lies within {@link #ARRIVED_DISTANCE} of point, so
     * a navigation towards it is not opened; the driver then sees a toast naming the point, the
     * pickup point when isStart is set, the destination otherwise. With no point or no location
     * fix nothing is blocked.
     */
    public static boolean shouldBlockNavi(Context context, LatLng point, String pointName, boolean isStart) {
        LatLng current = LocationUtils.getCurrentLatLng(context);
        if (point == null || current == null) {
            return false;
        }
        double distance = DistanceUtil.distanceBetween(current.latitude, current.longitude, point.latitude, point.longitude);
        if (distance > ARRIVED_DISTANCE) {
            return false;
        }
        NavLog.log("completeRecognize", "already at " + pointName + ", distance:" + distance);
        String name = pointName == null ? "" : pointName;
        Toast.makeText(context, context.getString(isStart ? R.string.nav_arrived_start : R.string.nav_arrived_end, name),
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
