/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

import com.didi.map.outer.model.LatLng;
import java.util.List;

public class DriverRouteParamReq {
    public int carType;
    public int bizType;
    public String orderId;
    public String ticket;
    public String driverId;
    public StartPoint startPoint;
    public LatLng endPoint;
    public String dispatchId;
    public String dispatchType;
    public String traverId;
    public SourceType sourceType = SourceType.NORMAL;
    public String traceId;
    public String phone;
    public String cityId;
    public List<PassPoint> passPoints;
    public String didiVersion;
    public String defaultNaviEngine;
    public boolean hasOid;
    public int orderStage;
    public String endName = "";
    public String endUid = "";
    public String endChooseFlag = "";
    public String passengerId;
    public boolean autoStartNavi;
    public int errno;
    public String errors;

    /** Where the car starts: the point with its speed, heading and fix accuracy. */
    public static class StartPoint {
        public double latitude;
        public double longitude;
        public float speed;
        public float heading;
        public float accuracy;
    }

    /** A point the route is to go through on its way to the end point. */
    public static class PassPoint {
        public LatLng position;
        public String name;
        public String uid;
        public String chooseFlag;
        public long orderId = -1L;
        public int odType = -1;
        public int pointType = -1;
    }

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
