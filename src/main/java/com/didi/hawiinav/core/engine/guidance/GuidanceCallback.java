package com.didi.hawiinav.core.engine.guidance;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapTrafficIcon;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.UnreasonableRouteReason;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.List;

/** Receives the traffic, highway and verification events that RouteGuidanceEngine reads from the engine's display items. */
public interface GuidanceCallback {
    void onTrafficSegments(NavTrafficSectionSegments sections);

    void onTrafficCause(TrafficCauseInfo cause);

    /** An unreasonable-route reason shows (true) or hides. */
    void onModelToggle(boolean show, UnreasonableRouteReason reason);

    /** A traffic-jam dialog asks to open the bubble for this jam. */
    void onBubbleClick(ClickBlockBubbleParam param);

    void onMarkerVisibility(MapTrafficIcon marker, boolean visible);

    /** The dead-reckoning (VDR) tip shows or hides. */
    void onTextToggle(boolean show, String text);

    /** showType: 1 show, 2 update, 0 otherwise. */
    void onMarkerUpdate(MapTrafficIcon marker, int showType);

    void onPpVerifyShow();

    void onNaviStop();

    void onTrafficEventPoint(TrafficEventRoutePoint event);

    void onCameraList(List<NavHighwayFacility> facilities);

    void onCameraUpdate(List<NavHighwayFacility> facilities);

    void onGpsLost();
}
