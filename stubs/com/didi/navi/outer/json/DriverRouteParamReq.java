/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

import com.didi.map.outer.model.LatLng;
import java.util.List;

public class DriverRouteParamReq {
    public String carType;
    public int bizType;
    public String orderId;
    public String ticket;
    public String driverId;
    public LatLng startPoint;
    public LatLng endPoint;
    public String dispatchId;
    public String dispatchType;
    public String traverId;
    public SourceType sourceType = SourceType.NORMAL;
    public String traceId;
    public String phone;
    public String cityId;
    public List<LatLng> passPoints;
    public String didiVersion;
    public String defaultNaviEngine;
    public boolean hasOid;
    public int orderStage;
    public String endName;
    public String endUid;
    public int endChooseFlag;
    public String passengerId;
    public boolean autoStartNavi;
    public int errno;
    public String errors;

    /** A point the route is to go through on its way to the end point. */
    /** A route the driver's request names. */
    public static class RouteItem {
    }

    /** A parameter of the route request that a trip page adds. */
    public static class RouteParam {
    }

    public static class WayPoint {
        public LatLng point;
    }

    /** A point the trip has already passed (a pickup or drop-off on the way). */
    public static class PassedPointsBean {
        public LatLng point;
    }

    public enum SourceType {
        NORMAL, RETRY
    }

    /** A request needs an order, a driver and both ends. */
    public boolean isValid() {
        return orderId != null && !orderId.isEmpty() && driverId != null && !driverId.isEmpty() && startPoint != null && endPoint != null;
    }
}
