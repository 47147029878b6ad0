package com.didi.hawiinav.core.model;

import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.bubble.RouteSummary;
import com.didi.hawiinav.core.model.car.RouteStore;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The guidance's routes as its host queries them, and the dispatch of the engine's display items:
 * each item the dispatcher lets through is handed to the display parts (lanes, cameras, junction
 * maps, traffic...) that were added, in the order they were added.
 */
public abstract class BaseNavModel {
    private final List<DisplayItemListener> parts = new CopyOnWriteArrayList<>();

    public void addDisplayPart(DisplayItemListener part) {
        parts.add(part);
    }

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

    private void show(RGDIInfo_t info, RGDisplayItemHappenKind kind) {
        for (DisplayItemListener part : parts) {
            part.onDisplayItem(info, kind);
        }
    }

    protected void handleCameraItem(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleCameraV2(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleCamera(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleParallelHint(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleIntersection(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleEnlargeMap(RGDIInfo_t info, RGDisplayItemHappenKind kind, boolean vector) { show(info, kind); }

    protected void updateDestination(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void updateLane(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void updateSpeedIcon(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleQrPay(RGDisplayItemHappenKind kind, RGDIInfo_t info) { show(info, kind); }

    protected void handleTrafficSection(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleIllegalPark(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleMjo(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    /** The pass-point check carries no data of its own. */
    protected void handlePpVerify(RGDisplayItemHappenKind kind) {
        RGDIInfo_t info = new RGDIInfo_t();
        info.setInfoKind(RGDIKindEnum.RGDIKind_PassPointVerify);
        show(info, kind);
    }

    protected void handleAcdBubble(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleHighwayFacility(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleAccidentDialog(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleVdrToast(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void showTrafficJamDialog(RGDIInfo_t info) { show(info, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow); }

    protected void handleTrafficIconPoint(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleTrafficSectionSegments(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleStreetViewOfDest(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleTrafficCause(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleAvoidTrafficRegulation(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleStreetViewOfBoardingPoint(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }

    protected void handleTrafficLightCountZero(RGDIInfo_t info, RGDisplayItemHappenKind kind) { show(info, kind); }
}
