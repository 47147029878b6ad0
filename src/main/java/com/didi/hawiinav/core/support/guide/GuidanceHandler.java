package com.didi.hawiinav.core.support.guide;

import com.didi.hawiinav.bubble.AttachResult;
import com.didi.map.state.NavigationState;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

/**
 * Receives what the passenger-side engine works out from each location: the position matched on
 * the route, and the arrival at the destination.
 */
public interface GuidanceHandler {

    /**
     * @param location the raw fix the match came from, or null when it is not passed on
     */
    void onMatchResult(String routeId, AttachResult result, NavigationState location, boolean offRoute);

    void onArrived(String routeId, NavArrivedEventBackInfo info);
}
