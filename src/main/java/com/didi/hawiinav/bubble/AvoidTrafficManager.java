/*
 * Turns the map's traffic-event route points into the list of traffic icons for a route and hands
 * that list to the navigation wrapper through onTrafficEventListChanged. appendTrafficIcons takes
 * the route id and attach position from the wrapper's current route and the navi manager, while
 * notifyTrafficEvents takes them from its caller. Both pass null when there is nothing to show.
 * Both return early unless isEnabled passes, and both cast the wrapper's map to DidiMapExt.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.core.element.TrafficEventElement;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.util.List;

public class AvoidTrafficManager {

    private final NavigationWrapper_V2 navigationWrapper;

    public AvoidTrafficManager(NavigationWrapper_V2 wrapper) {
        navigationWrapper = wrapper;
    }

    /**
     * 根据避开路线绑定当前线路点，追加相关路况icon
     */
    public void appendTrafficIcons() {
        if (!isEnabled()) {
            return;
        }
        CurrentRouteInfo currentRouteInfo = navigationWrapper.getCurrentRoute();
        if (currentRouteInfo == null) {
            return;
        }
        // The route id string must parse as a long; Long.parseLong throws NumberFormatException
        // otherwise, and nothing here catches it.
        long currentRouteId = Long.parseLong(currentRouteInfo.getRouteId());
        DidiMap map = navigationWrapper.getDidiMap();
        AttachResult attachResult = navigationWrapper.getNaviManager().getAttachResult(currentRouteId);
        List<TrafficEventRoutePoint> pointList = ((DidiMapExt) map).getTrafficEventRoutePoints();
        TrafficEventElement filterEventPoint = null;
        // A negative prePointIndex means no binding to the route, so, like an empty point list, it
        // clears the icons by passing null.
        if (pointList != null && pointList.size() > 0 && attachResult != null && attachResult.prePointIndex >= 0) {
            HWLog.log("appendTrafficIconList", "index = " + attachResult.prePointIndex + ", shapeOffset = " + attachResult.offset);
            List<TrafficEventElement> trafficEventPoints = TrafficEventRoutePoint.filterTrafficEventPoints(pointList, currentRouteId, attachResult.prePointIndex, attachResult.offset);
            if (trafficEventPoints.size() > 0) {
                for (TrafficEventElement eventPoint : trafficEventPoints) {
                    // Keeps the event with the smallest point index, ties broken by the smaller
                    // offset; among (5, 10.0), (3, 40.0) and (3, 12.5) it keeps (3, 12.5). When
                    // two events have the same pair, the first one seen stays.
                    if (filterEventPoint == null || (eventPoint.getPointIndex() < filterEventPoint.getPointIndex())
                            || (eventPoint.getPointIndex() == filterEventPoint.getPointIndex() && eventPoint.getPointOffset() < filterEventPoint.getPointOffset())) {
                        filterEventPoint = eventPoint;
                    }
                }
            }
            if (filterEventPoint != null) {
                boolean need = false;
                // Only this nearest event is checked: if the map already shows its hint icon, it
                // is removed from the list so it does not also appear as a traffic icon.
                if (((DidiMapExt) map).isHintIconShown(filterEventPoint.getEventId())) {//判断对应的提示图标是否已展示
                    HWLog.log("appendTrafficIconList", "remove event by hint icon");
                    need = true;
                }
                if (need) {
                    trafficEventPoints.remove(filterEventPoint);
                }
            }
            HWLog.log("appendTrafficIconList", "size = " + trafficEventPoints.size());
            navigationWrapper.onTrafficEventListChanged(trafficEventPoints);
        } else {
            HWLog.log("appendTrafficIconList", "null");
            navigationWrapper.onTrafficEventListChanged(null);
        }
    }

    /**
     * Filters the same way as appendTrafficIcons but for a route, point index and offset given by
     * the caller, without the nearest-event and hint-icon step.
     */
    public void notifyTrafficEvents(long aimRouteId, int aimIndex, double offset) {
        if (!isEnabled()) {
            return;
        }
        HWLog.log("notifyTrafficEventListChanged", "currentRouteId = " + aimRouteId + ", index = " + aimIndex + ", offset = " + offset);
        List<TrafficEventRoutePoint> pointList = ((DidiMapExt) navigationWrapper.getDidiMap()).getTrafficEventRoutePoints();
        if (pointList != null && pointList.size() > 0) {
            List<TrafficEventElement> trafficEventPoints = TrafficEventRoutePoint.filterTrafficEventPoints(pointList, aimRouteId, aimIndex, offset);
            HWLog.log("notifyTrafficEventListChanged", "size = " + trafficEventPoints.size());
            navigationWrapper.onTrafficEventListChanged(trafficEventPoints);
        } else {
            HWLog.log("notifyTrafficEventListChanged", "null");
            navigationWrapper.onTrafficEventListChanged(null);
        }
    }

    /**
     * Checks the remote feature switch first, then that the map exists, since both callers read
     * traffic points from it.
     */
    private boolean isEnabled() {
        if(!ApolloHawaii.isAvoidLightOpen){
            return false;
        }
        if (navigationWrapper.getDidiMap() == null) {
            HWLog.log("AvoidTrafficManager", "check: didiMap == null");
            return false;
        }
        return true;
    }

}
