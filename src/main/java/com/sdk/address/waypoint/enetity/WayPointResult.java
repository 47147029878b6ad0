/*
 * Serializable holder for the way-point pairs an add step produced, plus a key string for passing
 * it.
 */
package com.sdk.address.waypoint.enetity;

import com.sdk.poibase.WayPointDataPair;

import java.io.Serializable;
import java.util.ArrayList;

public class WayPointResult implements Serializable {

    public static final String EXTRA_WAY_POINT_RESULT = "ExtraWayPointResult";

    // 表示添加的结果
    public ArrayList<WayPointDataPair> results;
}
