/*
 * Route request that hands start, end, pass points and routing options unchanged to
 * BaseRouteRequest. On top of that, it holds a selected index.
 */
package com.didi.hawiinav.outer.request;

import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.route.data.RouteInfo;

import java.util.List;

/**
 * 外部传递进来算路点信息的封装
 */
public class RouteRequest extends BaseRouteRequest {

    /**
     * Starts at 0 and changes only through setSelectedIndex, which stores any int without a bounds
     * check.
     */
    private int selectedIndex = 0;

    public RouteRequest(RouteInfo start, RouteInfo end, int onTheWay, boolean avoidHighway, boolean avoidToll,
                        int trafficOption, String strTaxiCityID, float angle, String strNaviID, String callFrom, int traceID,
                        boolean bReqTraffic, List<NavLocation> pass, String strUserFroDebug) {
        super(start, end, onTheWay, avoidHighway, avoidToll, trafficOption, strTaxiCityID, angle, strNaviID, callFrom, traceID,
                bReqTraffic, pass, strUserFroDebug);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

}
