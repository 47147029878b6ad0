/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import com.didi.hawaii.log.HWLog;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NavRequestUtils {
    private static volatile String orderId;

    /** The URL a route request goes to: the given one, or the app's configured server with its path. */
    public static String buildUrl(String url) {
        return RequestEnvService.getInstance().withHost(url);
    }

    /** The signed-in driver's ticket, or null. */
    public static String getDriverTicket() {
        return UserSession.getInstance().getTicket();
    }

    /** A fresh id that ties a request to its logs. */
    public static String getTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The order the next requests are for. */
    public static void setOrderId(String id) {
        orderId = id;
    }

    public static String getOrderId() {
        return orderId;
    }

    /** The navigation's last fix, as the history track of a request when the location SDK keeps none. */
    public static List<GpsPoint> getCachedGps() {
        List<GpsPoint> points = new ArrayList<>();
        NaviLocation last = NaviLocationCache.get();
        if (last != null) {
            GpsPoint p = new GpsPoint();
            p.latitude = last.latitude;
            p.longitude = last.longitude;
            p.accuracy = last.accuracy;
            p.bearing = last.bearing;
            p.speed = last.speed;
            p.altitude = last.altitude;
            p.time = last.time;
            p.provider = last.provider;
            p.source = last.source;
            p.strategy = last.flpStrategy;
            p.satelliteNum = last.satelliteNum;
            points.add(p);
        }
        return points;
    }

    /** The navigation log of route searches. */
    public static class RouteLogUtils {
        public static void logRouteType(String source) {
            HWLog.logNavsdk("route", "search source=" + source);
        }

        public static void logSearchResult(String code, String source) {
            HWLog.logNavsdk("route", "search result=" + code + " source=" + source);
        }

        public static void logSearchFailed(String source, String reason) {
            HWLog.logNavsdk("route", "search failed source=" + source + " " + reason);
        }
    }
}
