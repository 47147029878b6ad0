/*
 * Turns location updates on the current route into guidance callbacks. setRoute stores the route,
 * marks the engine attached, loads the route points into the RouteMatcher and clears the reference
 * match. onGpsLocation matches raw fixes with that matcher, while onMatchedLocation takes results
 * that are already matched. Both paths keep the first match after setRoute as the reference in
 * lastMatch. They forward a later result to the GuidanceHandler only if it lies strictly ahead of
 * that reference. detachRoute stops all processing but keeps the route and the reference.
 */
package com.didi.hawiinav.core.support.guide;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.routing.match.RouteMatcher;
import com.didi.map.state.NavigationState;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

public final class CapPassengerEngine {
    private GuidanceHandler guidanceHandler;
    private NavRoute currentRoute;
    private volatile boolean attached = false;
    private AttachResult lastMatch = new AttachResult();
    private final RouteMatcher routeMatcher;
    private ArrivalCallback arrivalCallback;

    public interface ArrivalCallback {
        void onArrive();
    }
    public CapPassengerEngine() {
        routeMatcher = new RouteMatcher();
        // A prePointIndex of -1 means no reference match has been stored yet, so the next result
        // is taken as-is.
        lastMatch.prePointIndex = -1;
    }

    public void setRoute(NavRoute route) {
        if(route == null) {
            return;
        }
        currentRoute = route;
        attached = true;
        routeMatcher.setRoutePoints(currentRoute.points);
        // The reference is reset so that the first match on the new route becomes the new
        // reference.
        lastMatch.prePointIndex = -1;
    }

    public void detachRoute() {
        attached = false;
    }

    public void setGuidanceHandler(GuidanceHandler handler) {
        guidanceHandler = handler;
    }

    public void onGpsLocation(NavigationState location) {
        HWLog.info("CapPassengerEngine","onGetGpsLocation NavAttachedPoint attach," + attached + ",mCurrentRoute = " + currentRoute);
        if (attached) {
            handleLocationEvent(location);
        }
    }

    public void onMatchedLocation(AttachResult matchResult) {
        HWLog.info("CapPassengerEngine","onGetGpsLocation NavAttachedPoint attach," + attached + ",mCurrentRoute = " + currentRoute + "lastMatchPos.prePointIndex =" + lastMatch.prePointIndex);
        if (attached && currentRoute != null) {
            // The value 2 only shows up in the log, for the first-match case where no comparison
            // is made.
            int ret = 2;
            boolean isCanUpdate = true;
            // The first result is copied field by field into lastMatch and is always forwarded,
            // because isCanUpdate stays true.
            if (lastMatch.prePointIndex == -1) {
                lastMatch.prePointIndex = matchResult.prePointIndex;
                lastMatch.offset = matchResult.offset;
                lastMatch.attachedPoint = matchResult.attachedPoint;
            } else {
                // Only a result strictly ahead of the reference (ret -1) is forwarded. Equal
                // positions, positions behind it, and the segment-boundary case that compareMatch
                // treats as equal are all dropped.
                ret = compareMatch(lastMatch, matchResult);
                if (ret < 0) {
                    isCanUpdate = true;
                } else {
                    isCanUpdate = false;
                }
            }
            HWLog.info("CapPassengerEngine","onGetGpsLocation isCanUpdate = " + isCanUpdate + ",ret="+ret);
            if (isCanUpdate && guidanceHandler != null) {
                // guidanceHandler is null-checked on this path too, as in handleLocationEvent.
                guidanceHandler.onMatchResult(currentRoute.getRouteId(), matchResult,null, false);
            }
        }
    }

    private void handleLocationEvent(NavigationState location) {
        HWLog.info("CapPassengerEngine","handleLocationEvent,"+attached+",mCurrentRoute = " + currentRoute + "lastMatchPos.prePointIndex =" + lastMatch.prePointIndex);
        if (guidanceHandler != null) {
            AttachResult matchResult = new AttachResult();
            // The matcher fills matchResult in place and returns a status code that is checked for
            // arrival further down.
            int response = routeMatcher.match(location, matchResult);
            if (currentRoute != null) {
                // The route id is bound to the result before the handler sees it.
                LaneVoiceUtils.bindRouteId(currentRoute.getRouteId(), matchResult);
                int ret = 2;
                boolean isCanUpdate = true;
                if (lastMatch.prePointIndex == -1) {
                    lastMatch.prePointIndex = matchResult.prePointIndex;
                    lastMatch.offset = matchResult.offset;
                    lastMatch.attachedPoint = matchResult.attachedPoint;
                } else {
                    ret = compareMatch(lastMatch, matchResult);
                    if (ret < 0) {
                        isCanUpdate = true;
                    } else {
                        isCanUpdate = false;
                    }
                }
                HWLog.info("CapPassengerEngine","handleLocationEvent,"+isCanUpdate+",ret="+ret);
                if (isCanUpdate) {
                    guidanceHandler.onMatchResult(currentRoute.getRouteId(), matchResult,null, false);
                }
            }
            // An arrival reported by the matcher goes to the handler with destination number 0 and
            // the current route id.
            if (response == RouteMatcher.ARRIVED) {
                NavArrivedEventBackInfo back = new NavArrivedEventBackInfo();
                back.setDestNo(0);
                back.setRouteId(currentRoute.getRouteId());
                guidanceHandler.onArrived(currentRoute.getRouteId(), back);
            } else if (response == 401){
                ArrivalCallback callback = arrivalCallback;
                if (callback != null){
                    callback.onArrive();
                }
            }
        }

    }

    /**
     * Runs the same matcher without touching lastMatch or calling the handler, and reports only
     * whether the status is MATCHED.
     */
    public boolean matchesRoute(NavigationState location, AttachResult matchResult) {
        return routeMatcher.match(location, matchResult) == RouteMatcher.MATCHED;
    }

    // Orders two match results by segment index, then by offset within the segment.
    // A point at the very start of the next segment counts as equal to the same point at the end of the previous one.
    private int compareMatch(AttachResult a, AttachResult b) {
        // Example: if a is on segment 3 at point P and b is on segment 4 with offset 0.0 at the
        // same P, the result is 0. If the coordinates differ, the result is -1.
        if (a.prePointIndex < b.prePointIndex) {
            if (a.prePointIndex + 1 == b.prePointIndex && 0.0D == b.offset) {
                if (a.attachedPoint.latitude == b.attachedPoint.latitude && a.attachedPoint.longitude == b.attachedPoint.longitude) {
                    return 0;
                }
            }
            return -1;
        } else if (a.prePointIndex > b.prePointIndex) {
            if (b.prePointIndex + 1 == a.prePointIndex && 0.0D == a.offset) {
                if (a.attachedPoint.latitude == b.attachedPoint.latitude && a.attachedPoint.longitude == b.attachedPoint.longitude) {
                    return 0;
                }
            }
            return 1;
        } else {
            if (a.offset < b.offset) {
                return -1;
            } else {
                return a.offset > b.offset ? 1 : 0;
            }
        }
    }
}
