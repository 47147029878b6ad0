/*
 * Maps a MapVendor to a prefix string and a coordinate-system name, sizes a bottom map padding
 * from screen height, and measures the distance between two LatLng points, all through static
 * methods with no shared state.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.util.SystemUtil;

/**
 *
 * @brief 地图工具类, google map 类型和高德，腾讯地图用到的“地图类型-对应字符串”都统一进行适配。
 */

public class MapUtil {

    public static String getVendorPrefix(MapVendor mapVendor) {
        String prefix = "";
        // mapVendor must be non-null, because a switch on a null enum throws NullPointerException;
        // any unlisted constant yields the empty string.
        switch (mapVendor) {
            case DIDI:
                prefix = "dmap";
                break;
            case TENCENT:
                prefix = "tmap";
                break;
            case AMAP:
                prefix = "amap";
                break;
            case GOOGLE:
                prefix = "gmap";
                break;
            default:
                break;
        }
        return prefix;
    }

    public static String getCoordSystem(MapVendor mapVendor) {
        String coordSystem = "gcj02";
        // Only GOOGLE gets wgs84, while every other vendor, and null, keeps gcj02.
        if (mapVendor == MapVendor.GOOGLE) {
            coordSystem = "wgs84";
        }

        return coordSystem;
    }

    /**
     * 使定位点往上偏移 屏幕高度 * 0.22
     */
    public static Padding getPadding(Context context) {
        if (context == null) {
            return new Padding(0, 0, 0, 200);
        }
        // For example, a 2000 px screen gives (int)(2000 * 0.22) = 440 px of bottom padding, and a
        // null context gets a fixed 200.
        int bottomPadding = (int) (SystemUtil.getScreenHeight() * 0.22);
        return new Padding(0, 0, 0, bottomPadding);
    }

    public static double getDistance(LatLng gps1, LatLng gps2) {
        float[] ret = new float[1];
        // distanceBetween writes meters into ret[0] as a float, which is widened to double.
        Location.distanceBetween(gps1.latitude, gps1.longitude, gps2.latitude, gps2.longitude, ret);
        return ret[0];
    }

}
