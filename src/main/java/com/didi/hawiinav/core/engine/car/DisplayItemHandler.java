/*
 * Keeps route data in a RouteStore and builds one RouteStep per route id on first request, wiring
 * its RouteModel with the stored match listeners, pass points and timing before caching it in
 * routeItems. Engine display items arrive through RGCallback_DisplayHappen. It first forwards any
 * raw payload as text to EngineDataHandler, then picks a per-kind handler from the item's info
 * kind. Handlers turn swig structs into markers, road events or street-view downloads and push
 * them to the NavEventListener or the CrossingPicLoader. Dispatch needs both listeners given to
 * the constructor to be non-null; any exception is reported and swallowed.
 */
package com.didi.hawiinav.core.engine.car;

import android.text.TextUtils;

import com.didi.flp.LocationSource;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.enlarge.EnlargeItem;
import com.didi.hawiinav.core.model.BaseNavModel;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.core.model.car.RouteStore;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.bubble.RouteSegment;
import com.didi.hawiinav.bubble.RouteSummary;
import com.didi.hawiinav.core.engine.callback.NavEventListener;
import com.didi.hawiinav.core.guidance.car.HighwayGuideListener;
import com.didi.hawiinav.core.model.car.SwigDataConverter;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.route.model.MatchListener;
import com.didi.hawiinav.route.model.RouteModel;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.swig.RGBIDownloadStreetViewOfBoardingPoint_t;
import com.didi.hawiinav.swig.RGBIInfo_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDISpaceTimeSafety_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficIconPoint_t;
import com.didi.map.core.element.TrafficIconMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.vdr.entity.GeoPoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles navigation UI display items returned by the engine callback.
 * Manages route store, route step items, and display item dispatching
 * for all guidance UI elements (camera, intersection, lane, speed, etc.).
 */
public class DisplayItemHandler extends BaseNavModel
        implements DisplayItemListener {

    /**
     * Read once when the class loads. When false, accident-bubble items are only logged, so
     * changing the setting later has no effect on a loaded class.
     */
    private static final boolean acdBubbleEnabled = com.didi.hawiinav.common.utils.AppUtils.isAcdBubbleEnabled();

    // Route management
    private final RouteStore routeStore = new RouteStore();
    /**
     * Cache filled by getRouteStep, one entry per route id resolved. getRouteItems returns this
     * same list rather than a copy.
     */
    private final List<RouteStep> routeItems = new ArrayList<>();
    /**
     * Pass points copied into every RouteModel that getRouteStep builds; a null or empty list adds
     * none.
     */
    private List<PassPoint> routeRefs = new ArrayList<>();

    /**
     * Copied onto each RouteModel built in getRouteStep as its routeStartTime.
     */
    private long routeStartTime;
    private int currentRouteIndex;
    /**
     * Installed as the secondary match listener on each RouteModel built in getRouteStep.
     */
    private MatchListener laneLinkCache;
    /**
     * Installed as the primary match listener on each RouteModel built in getRouteStep.
     */
    private MatchListener primaryMatcher;
    private NavEventListener navListener;
    /**
     * Passed as the first argument to crossingPicLoader.load when boarding-point street-view
     * images are downloaded.
     */
    private RouteModel boardingPointRef;

    private RouteGuidanceGPSPoint gpsPoint;
    private final CrossingPicLoader crossingPicLoader;
    private HighwayGuideListener highwayGuideListener;
    private final RouteInfo routeInfo;
    private LocationSource locationSource;
    private String routeTag;
    private long lastEventTime = 0L;
    private long lastHandledId = -1L;
    private boolean destroyed = false;
    boolean initialized = false;
    ArrayList<ElectronicEye> electronicEyes = new ArrayList<>();

    /**
     * The loader and route info are final. If navListener or highwayGuideListener is null,
     * RGCallback_DisplayHappen forwards raw data but dispatches nothing.
     */
    public DisplayItemHandler(NavEventListener navListener, HighwayGuideListener highwayGuideListener,
                              CrossingPicLoader crossingPicLoader, RouteInfo routeInfo) {
        this.navListener = navListener;
        this.highwayGuideListener = highwayGuideListener;
        this.crossingPicLoader = crossingPicLoader;
        this.routeInfo = routeInfo;
    }

    public GeoPoint[] getRoutePoints(long routeId) {
        // Zero or negative ids return null without touching the store.
        if (routeId > 0) {
            return routeStore.getRoutePoints(routeId);
        }
        return null;
    }

    @Override
    public RouteStep getRouteStep(long routeId) {
        // A valid id must be positive and known to the store, either in getRouteIds or as the
        // current route id.
        if (routeId <= 0) {
            return null;
        }

        List<Long> routeIds = routeStore.getRouteIds();
        // The current id is appended so the active route counts as known even when getRouteIds
        // does not list it.
        routeIds.add(routeStore.getCurrentRouteId());
        if (!routeIds.contains(routeId)) {
            return null;
        }

        // Check existing route items
        for (RouteStep item : routeItems) {
            // A cache hit returns the existing step, so repeated calls for one id share a single
            // RouteStep and its RouteModel setup runs only once.
            if (Long.parseLong(item.getRouteId()) == routeId) {
                return item;
            }
        }

        // Look up the route model for this id
        RouteModel routeMatcher = routeStore.getRoute(routeId);
        // The id is known but has no model. Nothing is cached, so a later call tries the lookup
        // again.
        if (routeMatcher == null) {
            return null;
        }

        // Initialize route matcher
        routeMatcher.setSecondaryMatchListener(laneLinkCache);
        routeMatcher.setMatchListener(primaryMatcher);
        routeMatcher.setRouteProvider(this);

        // Add cached route points
        if (routeRefs != null && routeRefs.size() > 0) {
            for (PassPoint pointRef : routeRefs) {
                // One-element arrays act as out-parameters that getEtaAndDistance fills for the
                // pass point's sequence.
                int[] estimatedTime = {0};
                int[] distance = {0};
                routeStore.getEtaAndDistance(pointRef.sequence, estimatedTime, distance);
                // The ETA is divided by 60 with integer division, so 150 becomes 2 and 59 becomes
                // 0. The distance is passed unchanged.
                routeMatcher.addRoutePoint(pointRef, estimatedTime[0] / 60, distance[0]);
            }
        }

        // Set route start time
        routeMatcher.routeStartTime = routeStartTime;
        // Absolute difference between the current route's distance and this route's distance. For
        // example, 12000 and 10500 give 1500. Requesting the current route itself gives 0.
        routeMatcher.startTime = Math.abs(getRouteDistance(routeStore.getCurrentRouteId())
                - getRouteDistance(routeId));

        RouteStep routeStep = new RouteStep(routeMatcher);
        // Cached before returning so the next call for this id takes the early cache-hit path.
        routeItems.add(routeStep);
        return routeStep;
    }

    @Override
    public List<RouteStep> getRouteItems() {
        return routeItems;
    }

    @Override
    public RouteSummary getRouteSummary() {
        return routeStore.getRouteSummary();
    }

    @Override
    public RouteStore.RouteStatus getRouteStatus() {
        return routeStore.getRouteStatus();
    }

    @Override
    public int getRouteTime(long routeId) {
        return routeStore.getRouteTime(routeId);
    }

    @Override
    public int getRouteCost(long routeId) {
        return routeStore.getRouteCost(routeId);
    }

    public long getRouteDistance(long routeId) {
        return routeStore.getRouteDistance(routeId);
    }

    @Override
    public boolean hasRoute(long routeId) {
        return routeStore.hasRoute(routeId);
    }

    @Override
    public List<RouteSegment> getRouteSegments(long routeId) {
        return routeStore.getRouteSegments(routeId);
    }

    @Override
    public RouteSummary getRouteDetail(long routeId) {
        return routeStore.getRouteDetail(routeId);
    }

    //------------------------------------------------------------------------
    // region RGCallback interface
    //------------------------------------------------------------------------

    @Override
    public int RGCallback_DisplayHappen(RGDIInfo_t displayItemInfo,
            byte[] displayItemData,
            RGDisplayItemHappenKind displayKind) {
        // Every branch runs inside this try, so a failing handler never propagates into the engine
        // callback.
        try {
            // Forward the raw display data as text
            if (displayItemData != null && displayItemData.length > 0) {
                // Decoded with the platform default charset. The raw text is forwarded even if the
                // listener check below then returns early.
                String routeProcessStr = new String(displayItemData);
                com.didi.hawiinav.outer.navigation.EngineDataHandler.handle(routeProcessStr);
            }

            // Both listeners are checked here, which lets the handlers below call navListener
            // without their own null checks.
            if (highwayGuideListener == null || navListener == null) {
                return 0;
            }

            // Marker items are ignored entirely. Every other kind is compared in turn, and a kind
            // matching none of the branches falls through with no effect.
            if (RGDIKindEnum.RGDIKind_Marker != displayItemInfo.getInfoKind()) {
                if (RGDIKindEnum.RGDIKind_Camera == displayItemInfo.getInfoKind()) {
                    handleCameraItem(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_Hint == displayItemInfo.getInfoKind()) {
                    handleParallelHint(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_Intersection == displayItemInfo.getInfoKind()) {
                    handleIntersection(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_EnlargeMap == displayItemInfo.getInfoKind()) {
                    // EnlargeMap and VecEnlargeMap share one handler; the boolean is false here
                    // and true for the vector kind.
                    handleEnlargeMap(displayItemInfo, displayKind, false);
                } else if (RGDIKindEnum.RGDIKind_Destination == displayItemInfo.getInfoKind()) {
                    updateDestination(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_Lane == displayItemInfo.getInfoKind()) {
                    updateLane(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_SpeedIcon == displayItemInfo.getInfoKind()) {
                    updateSpeedIcon(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficBtnIcon == displayItemInfo.getInfoKind()) {
                    // Nothing is shown for this kind
                } else if (RGDIKindEnum.RGDIKind_QRPay == displayItemInfo.getInfoKind()) {
                    handleQrPay(displayKind, displayItemInfo);
                } else if (RGDIKindEnum.RGDIKind_Camera_V2 == displayItemInfo.getInfoKind()) {
                    handleCameraV2(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_LimitSpeedSection_Camera
                        == displayItemInfo.getInfoKind()) {
                    handleCamera(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficSection == displayItemInfo.getInfoKind()) {
                    handleTrafficSection(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_IllegalPark == displayItemInfo.getInfoKind()) {
                    handleIllegalPark(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_Mjo == displayItemInfo.getInfoKind()) {
                    handleMjo(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_VecEnlargeMap == displayItemInfo.getInfoKind()) {
                    handleEnlargeMap(displayItemInfo, displayKind, true);
                } else if (RGDIKindEnum.RGDIKind_PassPointVerify == displayItemInfo.getInfoKind()) {
                    handlePpVerify(displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficAccidentBubble ==
                        displayItemInfo.getInfoKind()) {
                    // The flag is fixed at class load, so accident bubbles are either always
                    // handled or always just logged for this process.
                    if (acdBubbleEnabled) {
                        handleAcdBubble(displayItemInfo, displayKind);
                    } else {
                        HWLog.log("acdbubble",
                                "showAcdBubble switch off");
                    }
                } else if (RGDIKindEnum.RGDIKind_HighWayFacilityInfo ==
                        displayItemInfo.getInfoKind()) {
                    handleHighwayFacility(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficAccidentDialog ==
                        displayItemInfo.getInfoKind()) {
                    handleAccidentDialog(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_VDRTips == displayItemInfo.getInfoKind()) {
                    handleVdrToast(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_JamDialog == displayItemInfo.getInfoKind()) {
                    showTrafficJamDialog(displayItemInfo);
                } else if (RGDIKindEnum.RGDIKind_TrafficEvent_Radar == displayItemInfo.getInfoKind()) {
                    handleTrafficIconPoint(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficSectionSegments == displayItemInfo.getInfoKind()) {
                    handleTrafficSectionSegments(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficGuideIcon == displayItemInfo.getInfoKind()) {
                    showTrafficGuideIcon(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_SpaceTimeSafety == displayItemInfo.getInfoKind()) {
                    showSpaceTimeSafety(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_StreetViewOfDest == displayItemInfo.getInfoKind()) {
                    handleStreetViewOfDest(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficCause == displayItemInfo.getInfoKind()) {
                    handleTrafficCause(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_Avoid_TrafficRegulation == displayItemInfo.getInfoKind()) {
                    handleAvoidTrafficRegulation(displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_StreetViewOfBoardingPoint ==
                        displayItemInfo.getInfoKind()) {
                    handleStreetViewOfBoardingPoint(
                            displayItemInfo, displayKind);
                } else if (RGDIKindEnum.RGDIKind_TrafficLight_Count_Zero == displayItemInfo.getInfoKind()) {
                    handleTrafficLightCountZero(displayItemInfo, displayKind);
                }
            }
        } catch (Exception e) {
            // The exception is reported and swallowed, and the method still returns 0.
            com.didi.util.ErrorReporter.report(e);
        }

        // The engine receives 0 whatever happened above.
        return 0;
    }

    /**
     * Returns early when the item info, its boarding-point payload, or both URLs are missing.
     */
    private void downloadStreetViewImages(RGBIInfo_t displayItemInfo) {
        if(displayItemInfo == null){
            return;
        }

        RGBIDownloadStreetViewOfBoardingPoint_t getInfoDownloadStreetViewOfBoardingPoint = displayItemInfo.getInfoDownloadStreetViewOfBoardingPoint();
        if(getInfoDownloadStreetViewOfBoardingPoint == null){
            return;
        }

        // Each URL is read with a limit of 512 as passed to SwigDataConverter.wcharToString.
        String day = SwigDataConverter.wcharToString(
                getInfoDownloadStreetViewOfBoardingPoint.getDayImgUrl(), 512);
        HWLog.log("CarNav",
                "handleStreetViewOfBoardingPoint download dayImgUrl=" + day);
        String night =
                SwigDataConverter.wcharToString(getInfoDownloadStreetViewOfBoardingPoint.getNightImgUrl(),
                        512);
        HWLog.log("CarNav",
                "handleStreetViewOfBoardingPoint download nightImgUrl=" + night);
        // With neither URL present, the loader is not called at all.
        if (TextUtils.isEmpty(day) && TextUtils.isEmpty(night)) {
            return;
        }

        // The day URL is added before the night URL, so with both present the day image sits at
        // index 0.
        List<String> urlList = new ArrayList<>();
        if (!TextUtils.isEmpty(day)) {
            urlList.add(day);
        }
        if (!TextUtils.isEmpty(night)) {
            urlList.add(night);
        }

        if (urlList.isEmpty()) {
            return;
        }

        // The array is sized to the non-empty URLs only. If only a night URL exists, it has length
        // 1 and holds the night item.
        EnlargeItem[] picUrlArray = new EnlargeItem[urlList.size()];
        for (int i = 0; i < urlList.size(); i++) {
            String url = urlList.get(i);
            if (!TextUtils.isEmpty(url)) {
                picUrlArray[i] = new EnlargeItem();
                picUrlArray[i].url = url;
                // Each item carries the session and order ids from routeInfo as they are at
                // download time.
                picUrlArray[i].sessionId = routeInfo.getSessionId();
                picUrlArray[i].orderId = routeInfo.getOrderId();
            }
        }

        // The boarding-point model, the items and the constant 4 are handed to the loader as they
        // are.
        crossingPicLoader.load(boardingPointRef, picUrlArray, 4);
    }

    /**
     * Builds a traffic icon marker from the event id, sub id, type and position, then shows or
     * hides it through navListener.
     */
    private void showTrafficGuideIcon(RGDIInfo_t displayItemInfo, RGDisplayItemHappenKind displayKind) {
        RGTrafficIconPoint_t trafficIconPoint = displayItemInfo.getInfoDITrafficIconPoint();
        TrafficIconMarker marker = new TrafficIconMarker(trafficIconPoint.getEventId().longValue(), trafficIconPoint.getMSubId(),
                trafficIconPoint.getMType(),
                true,
                com.didi.hawiinav.common.utils.GeoConverter.toLatLng(trafficIconPoint.getPos().getLng(), trafficIconPoint.getPos().getLat()));
        HWLog.log("displayHappenTrafficGuideIcon", "guideIcon " + marker.getInfo());
        // The marker is created disabled and given the shape offset and coordinate index from the
        // engine point.
        marker.setEnabled(false);
        marker.setShapeOffset(trafficIconPoint.getShapeOffset());
        marker.setCoorIdx(trafficIconPoint.getCoorIdx());
        boolean show;
        // Only a Show event displays the marker. Update, Hide and any other kind all call
        // onMarkerToggle with false.
        if (displayKind == RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow) {
            show = true;
        } else {
            show = false;
        }
        navListener.onMarkerToggle(show, marker);
    }

    /**
     * Maps the happen kind to a status: Show gives 1, Update gives 2 and Hide gives 0. Any other
     * kind is logged and dropped before the safety data is read.
     */
    private void showSpaceTimeSafety(RGDIInfo_t displayItemInfo, RGDisplayItemHappenKind displayKind) {
        int status = 0;
        if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow == displayKind) {
            status = 1;
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemUpdate == displayKind) {
            status = 2;
        } else if (RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide == displayKind) {
            status = 0;
        } else {
            HWLog.log("displayHappenSpaceTimeSafety", "Unknown Kind:" + displayKind);
            return;
        }

        // The safety struct is read only after the kind is validated, so unknown kinds never touch
        // it.
        RGDISpaceTimeSafety_t safety = displayItemInfo.getInfoDISpaceTimeSafety();
        int style = safety.getStyle();
        int sightCategory = safety.getSightCategory();
        int limitSpeed = safety.getLimitSpeed();
        LatLng pos = toLatLng(safety.getTargetPos());

        com.didi.navi.core.model.SpaceTimeSafetyEvent thanosMarker =
                new com.didi.navi.core.model.SpaceTimeSafetyEvent();
        thanosMarker.setEventId(safety.getEventId());
        // Style 1 becomes type 0, and every other style becomes type 1. For example, style 2 gives
        // type 1.
        thanosMarker.setType(style == 1 ? 0 : 1);
        thanosMarker.setPosition(pos);
        thanosMarker.setSightCategory(sightCategory);
        thanosMarker.setLimitSpeed(limitSpeed);
        HWLog.log("STS--SDK-" + "CarNavInternalEngine", thanosMarker.toString() + " status:" + status);
        // Normally non-null on this path because the dispatcher checked it, but the guard keeps
        // direct calls from failing.
        if (navListener != null) {
            navListener.onRoadEvent(thanosMarker, status);
        }

    }

    /**
     * Converts an engine route point to LatLng, passing longitude then latitude to GeoConverter.
     */
    private LatLng toLatLng(RGMapRoutePoint_t point) {
        return com.didi.hawiinav.common.utils.GeoConverter.toLatLng(point.getGeoPoint().getLng(), point.getGeoPoint().getLat());
    }
}
