package com.didi.hawiinav.core.model;

import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.bubble.RouteSummary;
import com.didi.hawiinav.core.model.car.RouteStore;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;

import java.util.List;

/**
 * The guidance's routes as its host queries them, and the handlers of the engine's display items
 * that the dispatcher lets through; the base shows nothing, a subclass overrides what it shows.
 */
public abstract class BaseNavModel {
    public abstract RouteStep getRouteStep(long routeId);

    public abstract List<RouteStep> getRouteItems();

    public abstract RouteSummary getRouteSummary();

    public abstract RouteStore.RouteStatus getRouteStatus();

    public abstract int getRouteTime(long routeId);

    public abstract int getRouteCost(long routeId);

    public abstract boolean hasRoute(long routeId);

    public abstract List<RouteSegment> getRouteSegments(long routeId);

    public abstract RouteSummary getRouteDetail(long routeId);

    /** A display item shows, updates or hides; returns 0 to the engine. */
    public abstract int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind);

    protected void handleCameraItem(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleCameraV2(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleCamera(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleParallelHint(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleIntersection(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleEnlargeMap(RGDIInfo_t info, RGDisplayItemHappenKind kind, boolean vector) { }

    protected void updateDestination(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void updateLane(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void updateSpeedIcon(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleQrPay(RGDisplayItemHappenKind kind, RGDIInfo_t info) { }

    protected void handleTrafficSection(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleIllegalPark(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleMjo(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handlePpVerify(RGDisplayItemHappenKind kind) { }

    protected void handleAcdBubble(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleHighwayFacility(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleAccidentDialog(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleVdrToast(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void showTrafficJamDialog(RGDIInfo_t info) { }

    protected void handleTrafficIconPoint(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleTrafficSectionSegments(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleStreetViewOfDest(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleTrafficCause(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleAvoidTrafficRegulation(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleStreetViewOfBoardingPoint(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }

    protected void handleTrafficLightCountZero(RGDIInfo_t info, RGDisplayItemHappenKind kind) { }
}
