/*
 * Connects a car navigation engine (CarEngine) to a map view. Position samples reach onLocation,
 * or are replayed from the last known state through a main-thread handler. Each sample is turned
 * into a RouteGuidanceGPSPoint and passed to CarEngine.locate. The match and guide data that come
 * back become attach results, road names, distances, times and speed limits, which are pushed to
 * the MapView. Most RouteGuidanceListener callbacks from the engine are forwarded to the same
 * MapView, and many of them only when a current route is set. setRouteSession and setRouteInfo
 * have to be called before setRouteRequest or startNav. The stopped and arrived flags make
 * location handling return early until the next start or route change.
 */
package com.didi.hawiinav.core.engine.car;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.flp.FlpExtension;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawaii.utils.StringUtils;
import com.didi.hawaii.utils.NavModeUtils;
import com.didi.hawiinav.bubble.GpsHealthMonitor;
import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.ActionPoint;
import com.didi.hawiinav.bubble.RouteState;
import com.didi.hawiinav.location.LocationListener;
import com.didi.hawiinav.bubble.NavStorage;
import com.didi.hawiinav.bubble.LocationAdapter;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.bubble.TrafficLightResManager;
import com.didi.hawiinav.bubble.LocationProducer;
import com.didi.hawiinav.bubble.EventItemData;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.core.model.car.LaneInfo;
import com.didi.hawiinav.core.model.car.RouteGuidance;
import com.didi.hawiinav.core.model.car.GuideInfo;
import com.didi.hawiinav.core.model.car.TargetDistanceInfo;
import com.didi.hawiinav.core.model.car.RouteExtra;
import com.didi.hawiinav.outer.navigation.DisplayItemListener;
import com.didi.hawiinav.outer.navigation.OuterCallback;
import com.didi.hawiinav.core.support.guide.GpsLocationProvider;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.bubble.TimestampedValue;
import com.didi.hawiinav.event.NoParkEvent;
import com.didi.hawiinav.route.data.Route;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.NavElement;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.state.NavigationState;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavModel;
import com.didi.navi.core.model.NavRouteInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionMeta;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.config.NavSdk;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.navi.outer.navigation.LocationSource;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.vdr.entity.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CarNavigator implements LocationListener, RouteGuidanceListener {

    /**
     * Minimum gap, in the units of HWSystem.currentTime, between two way-out notifications passed
     * to the outer listener. It is read once, when the class is loaded.
     */
    private static final long wayOutInterval = AppUtils.getWayOutInterval();
    /**
     * Last state that processLocation accepted. onRouteData replays it against a new route, and
     * onStopNav clears it.
     */
    private NavigationState navState;
    /**
     * Set by onArrived and cleared by startNav and setRouteState. While it is true, isStopped
     * reports true and every location path returns early.
     */
    private boolean arrived;
    private MapView mapView;
    /**
     * Result of the most recent engine.locate call. It is overwritten on every processed sample,
     * even when the result is null or has no matched point.
     */
    public RouteGuidance guidance;
    // 当前正在执行导航的引擎
    private CarEngine engine;
    /**
     * Supplied through setRouteInfo. setRouteRequest and startNav call setReroute on it without a
     * null check, so it must be set before either runs.
     */
    private RouteInfo routeInfo;
    /**
     * Trimmed link-id list last given to setRouteIds. It is sent along with setRouteFlag.
     */
    private long[] linkIds;
    // 正在使用的路径信息
    private Route route;
    /**
     * Attach result last accepted by updateAttach. It decides whether a new sample counts as
     * unchanged. It is cleared on stop and whenever a new route replaces the current one.
     */
    private AttachResult lastAttach;
    /**
     * Raw state from the latest sample or from the starting location. The GPS provider callbacks
     * stamp a new time on it and reprocess it.
     */
    private NavigationState lastGps;
    /**
     * Link ids that were current the last time processLocation sent setRouteFlag. linkIdsChanged
     * compares this against linkIds.
     */
    private long[] lastLinkIds;
    /**
     * Guide info of the last processed guidance. It is kept when a later guide has type 0, so it
     * holds the last non-zero-type guide once one has arrived.
     */
    private GuideInfo lastGuide;
    private boolean stopped = false;
    /**
     * Time of the last forwarded way-out, or -1 when none has been forwarded since start, stop or
     * a route change. A value of -1 lets the next way-out through at once.
     */
    private volatile long lastWayOutTime = -1L;
    private final LocationAdapter locationAdapter = new LocationAdapter();
    /**
     * Becomes null after onStopNav or onArrived. startNav only creates a new one when
     * AppUtils.isProducerEnabled() is true.
     */
    private LocationProducer producer = new LocationProducer(locationAdapter);
    /**
     * Guards the block that sends remaining distance, route status and remaining time from
     * processLocation, so the three values go out together.
     */
    private final byte[] lock = new byte[0];
    private RouteSearchListener searchListener = null;
    /**
     * Guide code last sent with setRouteFlag from processLocation. The starting value of -1 makes
     * the first valid guide send a flag.
     */
    private int routeIndex = -1;
    /**
     * Holds the navigationType value that engine.locate reported last. processLocation tells the
     * view when the value changes, passing the old value. onStopNav resets it to 0.
     */
    private int passedIndex = 0;
    /**
     * Every replayed location is posted here, so processLocation also runs on the main thread for
     * replays.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GpsHealthMonitor gpsHealthMonitor = new GpsHealthMonitor();
    /**
     * Route id last passed to updateTunnel from selectRoute, or -1 when none. addRoute reuses it.
     */
    private long lastRouteId = -1L;
    /**
     * Read from the tunnel config in setRouteRequest. When true, the GPS provider is not started
     * and selectRoute sends tunnel points for a changed route.
     */
    private boolean tunnelEnabled = false;
    private OuterCallback outerListener = null;
    private Route pendingRoute = null;
    /**
     * routeVersion, versionTag and pendingVersionUpdate are filled by setRouteIds. The flag is set
     * when the version or tag changes, and cleared once setVersion has been sent to the view.
     */
    private long routeVersion = 0L;
    private String versionTag = "";
    private boolean pendingVersionUpdate = false;
    private final NavStorage storage;
    /**
     * Stays null when the storage has no context. Every use checks for null first.
     */
    private GpsLocationProvider gpsLocator;

    /**
     * When the storage context is null, no GPS provider is created and initCacheDir returns
     * without doing anything. The storage itself must not be null, because getContext is called on
     * it directly.
     */
    public CarNavigator(NavStorage storage) {
        this.storage = storage;
        Context context = storage.getContext();
        if (context != null) {
            gpsLocator = new GpsLocationProvider(context);
        }
        initCacheDir(context);
    }

    /**
     * Returns the current engine as a DisplayItemListener. The result is null before the first
     * startNav and after onStopNav.
     */
    public DisplayItemListener getRouteInfo() {
        return engine;
    }

    /**
     * Passes the option straight to the GPS health monitor, which startNav resets.
     */
    public void setOption(int type, Object options) {
        gpsHealthMonitor.onEvent(type, options);
    }

    /**
     * The view set here receives every UI update. startNav returns early while it is null.
     */
    public void setRouteSession(MapView listener) {
        mapView = listener;
    }

    public void setRouteProducer(LocationProducer producer) {
        this.producer = producer;
    }

    /**
     * Starts navigation on a route. It stores the route as pending, reads the tunnel config,
     * starts navigation, and then, when tunnel mode is off, starts the GPS provider so that its
     * callbacks can replay the last state.
     */
    public void setRouteRequest(Route filter) {
        this.pendingRoute = filter;
        stopRouteSearch();
        HashMap tunnelConfig = AppUtils.getTunnelConfig();
        // A config without an "enabled" entry leaves tunnel mode disabled. Only the exact value
        // "1" enables tunnel mode.
        tunnelEnabled = "1".equals(tunnelConfig.get("enabled"));
        FlpExtension.getInstance(storage.getContext())
                .setTunnelConfig(tunnelEnabled, tunnelConfig);
        HWLog.log("nv", "vdr tunnel enable=" + tunnelEnabled + "  ; msg =" + tunnelConfig.toString());
        // The following steps run even when startNav returned early, for example with no view set.
        // In that case the GPS listener is still installed.
        startNav(filter);
        NavSdk.arrivedDestination = false;
        routeInfo.setReroute(false);
        GpsLocationProvider gpsLocator = this.gpsLocator;
        // The provider is requested only with tunnel mode off. Its update and estimate callbacks
        // replay lastGps on the main thread with source 2 or 3 and overtime true.
        if (gpsLocator != null && !tunnelEnabled) {
            gpsLocator.requestLocation();
            this.gpsLocator.setListener(new GpsLocationProvider.GpsStatusListener() {
                @Override
                public void onLocationUpdated(long timestamp) {
                    HawaiiUtils.log("隧道导航");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is replayed until at least one state has been recorded,
                            // either from the starting location in startNav or from onLocation.
                            if (lastGps != null) {
                                lastGps.startTime = timestamp;
                                processLocation(lastGps, 2, true);
                            }
                        }
                    });
                }

                @Override
                public void onLocationEstimated(long timestamp) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (lastGps != null) {
                                lastGps.startTime = timestamp;
                                processLocation(lastGps, 3, true);
                            }
                        }
                    });
                }

                @Override
                public void onStatusChanged(int status) {
                }
            });
        }
    }

    /**
     * Sets up the engine for a route, seeds it with a starting location when the producer can
     * supply one, pushes the initial panel data, and finally attaches this navigator to the
     * producer.
     */
    public void startNav(Route route) {
        gpsHealthMonitor.reset();
        stopRouteSearch();
        NavSdk.arrivedDestination = false;
        routeInfo.setReroute(false);

        // Recreates a producer that onStopNav or onArrived released, but only when the app config
        // allows it. Otherwise a later start fails the next check.
        if (AppUtils.isProducerEnabled() && producer == null) {
            producer = new LocationProducer(locationAdapter);
        }

        // With no view, no producer or no route, nothing below runs. The route, engine and flags
        // then keep their earlier values.
        if (mapView == null || producer == null || route == null) {
            LaneVoiceUtils.logError("mCallback == null || mProducer == null || route == null");
            return;
        }

        this.route = route;
        HWLog.log("hw", String.format("PassPointStatus: startNav set %d/%d", route.getCurrentIndex() + 1, this.route.getPassPointCount()));

        // Must run after this.route is set, because it takes a CarEngine from the route's tag when
        // one is present.
        buildEngineListeners();
        updateTrafficState();

        LocationProducer producer = this.producer;
        NavigationState state = null;
        RouteGuidanceGPSPoint point = null;
        // The starting point is built like the one in processLocation, except that source is 0 and
        // flpVdrConfidence is not copied. It is only handed to the engine together with the route.
        if (producer != null) {
            state = producer.getLocation(new NavRoute(route.getRouteId(), route.routePoints));
            if (state != null) {
                lastGps = state;

                // GPS定位点
                point = new RouteGuidanceGPSPoint();
                point.segmentIndex = 0;
                point.point = new LatLng(state.latitude, state.longitude);
                point.accuracy = (float) state.speed;
                point.heading = (float) state.heading;
                point.velocity = (float) state.rawSpeed;
                // Divides by 1000 and truncates. For example, a startTime of 1500999 gives a
                // timestamp of 1500.
                point.timestamp = (long) (state.startTime / 1000.0);
                point.source = 0;

                // FLP参数的赋值
                point.flpStatus = state.locType;
                point.flpConfidence = state.confidence;
                point.flpBearing = state.bearingAccuracy;
                point.gpsProvider = state.type;
                point.orgLng = state.targetLatitude;
                point.orgLat = state.targetLongitude;
                point.orgDir = state.gpsSpeed;
                point.orgAcc = state.gpsAccuracy;
                point.satellitesNum = state.gpsStatus;
            }
        }
        // The engine is reset before the route is given to it, so the route set here starts from a
        // clean engine state.
        engine.reset();
        setPassedIndex(route, 1, point);
        arrived = false;
        stopped = false;

        // Sends the time, distance, flags, road name, speed limit and lanes held by the engine's
        // extra data before any location is processed.
        updateCameraState();

        // The route is only started, and the starting state replayed, when the producer returned a
        // location.
        if (state != null) {
            engine.startRoute();
            updateRouteState(state);
        }

        // Attached last, so that locations reaching onLocation find the engine, route and flags
        // already set.
        LocationProducer currentProducer = this.producer;
        if (currentProducer != null) {
            currentProducer.attach(this);
        }
    }

    /**
     * Replaces the current route with a new one while navigating. setRouteState carries over
     * pass-point progress and setPassedIndex hands the route to the engine. The last accepted
     * state is then replayed. When no valid match exists yet, a fresh location is requested
     * against the new route's points and replayed as well.
     */
    public void onRouteData(Route route) {
        if (isStopped() || engine == null || route == null || route.routePoints.isEmpty()) {
            return;
        }

        this.pendingRoute = route;
        this.setRouteState(route);
        this.setPassedIndex(route, 0, null);
        if (producer != null) {
            NavigationState navState = this.navState;
            if (navState != null) {
                this.updateRouteState(navState);
            }
            AttachResult lastAttach = this.lastAttach;
            if (lastAttach == null || !lastAttach.isValidAttach) {
                NavigationState state = producer.getLocation(new NavRoute(route.getRouteId(), route.routePoints));
                if (state != null) {
                    this.updateRouteState(state);
                }
            }
        }
    }

    /**
     * Returns the engine's result, or NG_RET_FAIL when stopped, when there is no engine, or when
     * the route is null or empty. updateTunnel receives lastRouteId, which is -1 until selectRoute
     * has run.
     */
    public int addRoute(Route newRoute) {
        if (!isStopped() && engine != null && newRoute != null && !newRoute.routePoints.isEmpty()) {
            int nRet = engine.addRoute(newRoute, null);
            this.updateTunnel(lastRouteId);
            return nRet;
        }
        return swig_hawiinav_didiConstants.NG_RET_FAIL;
    }

    /**
     * When the route's tag holds a CarEngine, that engine becomes current and is wired to this
     * navigator. Otherwise the route is given to the existing engine together with the type and
     * the optional starting point, which requires engine to be non-null.
     */
    private void setPassedIndex(Route newRoute, int type, RouteGuidanceGPSPoint point) {
        if (newRoute != null) {
            if (newRoute.getTag() != null && newRoute.getTag() instanceof CarEngine) {
                engine = (CarEngine) newRoute.getTag();
                engine.setNavigator(this);
                engine.setListener(this);
                engine.setStorage(storage);
            } else {
                engine.setRoute(newRoute, type, point);
            }
        }
    }

    /**
     * Adopts a CarEngine carried in the route tag, then either switches the engine to the route or
     * checks the route index. Long.parseLong throws NumberFormatException for a route id that is
     * not numeric. A null route returns false.
     */
    public synchronized boolean checkRoute(Route filter, boolean isRediscovery, int startIndex) {
        if (filter != null) {
            if (filter.getTag() != null && filter.getTag() instanceof CarEngine) {
                engine = (CarEngine) filter.getTag();
                engine.setNavigator(this);
                engine.setListener(this);
                engine.setStorage(storage);
            }
            return isRediscovery
                    ? engine.switchRoute(Long.parseLong(filter.getRouteId()), startIndex)
                    : checkRouteIndex(Long.parseLong(filter.getRouteId()), startIndex);
        }
        return false;
    }

    public synchronized boolean checkRouteIndex(long routeID, int id) {
        if (engine != null) {
            return engine.checkRouteIndex(routeID, id);
        }
        return false;
    }

    /**
     * Returns null when no engine exists, for example after onStopNav.
     */
    public AttachResult getRouteResponse(long routeId) {
        CarEngine engine = this.engine;
        if (engine != null) {
            return engine.getRouteResponse(routeId);
        }
        return null;
    }

    /**
     * Advances the route to its next pass point and returns the value of route.advance. In mode 1
     * it advances only when engine.isPassed() is true. In mode 0 isPassed is still called, but the
     * route always advances. In any other mode, or with no route or engine, it returns 0 and
     * nothing moves. onRouteReady reads the result as 1 or 2.
     */
    private int currentPassedIndex() {
        if (route == null) {
            return 0;
        }

        if (engine != null) {
            if (RouteState.routeState == 1) {
                if (engine.isPassed()) {
                    int next = route.advance();
                    HWLog.log("hw", String.format("PassPointStatus: setPassedNext %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
                    return next;
                }
            } else if (RouteState.routeState == 0) {
                engine.isPassed();
                int next = route.advance();
                HWLog.log("hw", String.format("sPassPointStatus: etPassedNext %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
                return next;
            }
        }
        return 0;
    }

    /**
     * Stops navigation. The producer is stopped and released, the engine records its lag and is
     * destroyed, match and guide state is cleared, and the GPS provider stops. The stopped flag is
     * set first, so location callbacks still in flight return early.
     */
    public void onStopNav() {
        stopped = true;
        LocationProducer producer = this.producer;
        if (producer != null) {
            producer.stop();
            this.producer = null;
        }
        // Resetting the way-out time means the first way-out after a restart is not throttled.
        lastWayOutTime = -1L;
        HWLog.log("hw", "stopNav() mIsWayOut = false");
        CarEngine engine = this.engine;
        if (engine != null) {
            // This reads route before it is cleared below. The lag is recorded only when a route
            // is set.
            Route route = this.route;
            if (route != null) {
                gpsHealthMonitor.addLag(engine.getRouteLag(route.getRouteId()));
            }
            this.engine.destroy();
            this.engine = null;
        }
        navState = null;
        lastAttach = null;
        lastGuide = null;
        GpsLocationProvider gpsLocator = this.gpsLocator;
        if (gpsLocator != null && gpsLocator.isRunning()) {
            this.gpsLocator.stop();
        }
        route = null;
        passedIndex = 0;
    }

    /**
     * Applies only when routeId matches the current route. The raw data goes to the engine, then
     * the heading source's current state is replayed so the view reflects the new data.
     */
    public void setRouteSnapshot(String routeId, byte[] data, long size) {
        if (engine != null && route != null && !StringUtils.isEmpty(routeId) && routeId.equals(route.getRouteId())) {
            engine.pushRawData(data, size);
            LocationProducer producer = this.producer;
            if (producer != null) {
                NavigationState state = producer.getHeadingSource().getNavigationState();
                if (state != null) {
                    updateRouteState(state);
                }
            }
        }
    }

    /**
     * Returns a new empty list when there is no engine or route, or when the id does not match the
     * current route.
     */
    public List<ReasonForUnreasonableRouteIconParam> getIconParams(String routeId) {
        if (engine != null && route != null && !StringUtils.isEmpty(routeId) && routeId.equals(route.getRouteId())) {
            return engine.getRouteIconParams(routeId);
        }
        return new ArrayList<>();
    }

    /**
     * Sends the last guide panel and attach result to the view again without processing a new
     * location. It does nothing until at least one attach has been accepted. Any exception is
     * reported and not rethrown.
     */
    public void refresh() {
        MapView mapView = this.mapView;
        if (mapView == null || lastAttach == null) {
            return;
        }
        Route route = this.route;
        if (route != null) {
            try {
                if (lastGuide != null) {
                    ActionPoint action = new ActionPoint();
                    action.type = lastGuide.guideType;
                    action.distance = lastGuide.distance;
                    action.extra = lastGuide.extra;
                    action.code = lastGuide.code;
                    action.actionLength = lastGuide.actionLength;
                    this.mapView.setRouteFlag(this.route.getRouteId(), lastGuide.code, linkIds);
                    this.mapView.setRoadName(this.route.getRouteId(), lastGuide.roadName);
                    // In mode 0, a remaining distance of zero or less marks the destination as
                    // reached in NavSdk and sets the reroute flag on routeInfo.
                    if (lastGuide.remainDistance <= 0 && RouteState.routeState == 0) {
                        HWLog.log("navsdk", "reRefreshUI set boArrivedDestination=true");
                        NavSdk.arrivedDestination = true;
                        routeInfo.setReroute(true);
                    }
                    this.mapView.setRouteDistance(this.route.getRouteId(), lastGuide.remainDistance);
                    this.mapView.setRouteStatus(this.route.getRouteId(), engine.getRouteDistance(Long.parseLong(this.route.getRouteId())));
                    this.mapView.setSpeedLimit(this.route.getRouteId(), lastGuide.speedLimit);
                    this.mapView.showAttach(this.route.getRouteId(), lastAttach, action, true);
                } else {
                    mapView.showAttach(route.getRouteId(), lastAttach, null, true);
                }
            } catch (Exception e) {
                com.didi.util.ErrorReporter.report(e);
            }
        }
    }

    /**
     * Re-sends the panel data through updateCameraState and replays a location requested against
     * the current route. While stopped or arrived it only logs.
     */
    public void pause() {
        if (isStopped()) {
            HWLog.log("hw", "engineIsStoped()");
            return;
        }
        CarEngine engine = this.engine;
        if (engine != null) {
            engine.setStorage(storage);
        }
        updateCameraState();

        LocationProducer producer = this.producer;
        if (producer != null) {
            Route route = this.route;
            if (route != null) {
                NavigationState state = producer.getLocation(new NavRoute(route.getRouteId(), route.routePoints));
                if (state != null) {
                    updateRouteState(state);
                }
            }
        }
    }

    /**
     * Live positions enter here. The state is also pushed to the GPS provider and kept as lastGps,
     * so provider callbacks can replay it. It is then processed with overtime false, which is
     * source 0.
     */
    @Override
    public void onLocation(NavigationState state) {
        if (isStopped()) {
            HWLog.log("hw", "engineIsStoped()");
            return;
        }
        GpsLocationProvider gpsLocator = this.gpsLocator;
        if (gpsLocator != null) {
            gpsLocator.pushGpsLocation(state);
        }
        this.lastGps = state;
        handleLocation(state, false);
    }

    /**
     * This and the callbacks that follow mostly forward engine events to the view, reading the
     * field into a local first. They do nothing while no view is set.
     */
    @Override
    public int getRouteCount(NavRouteInfo routeInfo) {
        MapView mapView = this.mapView;
        if (mapView == null) {
            return 0;
        }
        return mapView.getRouteCount(routeInfo);
    }

    @Override
    public void setViewportRoute(String id) {
        MapView mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        mapView.setViewportRoute(id);
    }

    @Override
    public void setElementVisible(NavElement element, boolean visible) {
        MapView mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        mapView.setElementVisible(element, visible);
    }

    @Override
    public void setBubble(ClickBlockBubbleParam param) {
        MapView mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        mapView.showBubble(param);
    }

    @Override
    public void updateElement(NavElement element, int count) {
        MapView mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        mapView.updateElement(element, count);
    }

    @Override
    public void setModelFlag(boolean showTunnel, NavElement element) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setModelFlag(showTunnel, element);
        }
    }

    @Override
    public void updateModel(NavModel data, int type) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.updateModel(data, type);
        }
    }

    @Override
    public void updateTrafficCause(TrafficCauseInfo causeInfo) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.showTrafficCause(causeInfo);
        }
    }

    @Override
    public void setElementFlag(boolean showTraffic, NavTrafficSectionMeta meta) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setElementFlag(showTraffic, meta);
        }
    }

    @Override
    public void setRouteIcon(String routeId, Drawable drawable) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setRouteIcon(routeId, drawable);
        }
    }

    @Override
    public void notifyRouteRefresh() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.refreshRoute();
        }
    }

    @Override
    public void onMapEvent(int type, EventItemData event) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onMapEvent(type, event);
        }
    }

    @Override
    public void setStatusText(boolean show, String text) {
        MapView mapView = this.mapView;
        if (mapView == null) {
            return;
        }
        mapView.setStatusText(show, text);
    }

    /**
     * Resets the view and stops route search, but only while a route is current.
     */
    public void resetView() {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.setViewReset(true);
            stopRouteSearch();
        }
    }

    /**
     * Tells the view to stop route search. It is called at the start of setRouteRequest and
     * startNav, and from resetView.
     */
    private void stopRouteSearch() {
        if (mapView != null) {
            mapView.setRouteSearchStopped(true);
        }
    }

    /**
     * An empty or null list is ignored, so an empty update does not hide facilities that are
     * already shown. Use hideHighwayFacilities for that.
     */
    @Override
    public void showHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        if (mapView != null && list != null && list.size() > 0) {
            Route route = this.route;
            if (route != null) {
                mapView.showHighwayFacilities(route.getRouteId(), list);
            }
        }
    }

    @Override
    public void updateHighwayFacilities(ArrayList<NavHighwayFacility> list) {
        if (mapView != null && list != null && list.size() > 0) {
            Route route = this.route;
            if (route != null) {
                mapView.updateHighwayFacilities(route.getRouteId(), list);
            }
        }
    }

    @Override
    public void hideHighwayFacilities() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            Route route = this.route;
            if (route != null) {
                mapView.hideHighwayFacilities(route.getRouteId());
            }
        }
    }

    @Override
    public void hideCamera(ElectronicEye eye) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            Route route = this.route;
            if (route != null) {
                mapView.hideCamera(route.getRouteId(), eye);
                HawaiiUtils.log("导航引擎回调.摄像头隐藏");
            }
        }
    }

    @Override
    public void hideEnlargeMap() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            Route route = this.route;
            if (route != null) {
                mapView.hideEnlargeMap(route.getRouteId());
                HawaiiUtils.log("导航引擎回调.路口放大图隐藏");
            }
        }
    }

    /**
     * Needs a current route even though the route id is not passed to the view.
     */
    @Override
    public void setEnlargeMapUrl(String url) {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.setEnlargeMapUrl(url);
        }
    }

    @Override
    public void setEnlargeMapVisible(boolean visible) {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.setEnlargeMapVisible(visible);
        }
    }

    @Override
    public void onNotifyNewEnlargeMapHide() {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.hideNewEnlargeMap();
        } else {
            HWLog.log("onNotifyNewEnlargeMapHide",
                    "(mCallback == null) = " + (this.mapView == null) + ", (mRoute == null) = " + (route == null));
        }
    }

    @Override
    public void showNewEnlargeMap(boolean show, Drawable drawable) {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.showNewEnlargeMap(show, drawable);
        }
    }

    @Override
    public void resetNewEnlargeMap() {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.resetNewEnlargeMap();
        }
    }

    /**
     * Sets the remaining time for the current route to 1. In mode 0 it also advances the pass
     * point and runs onArrived, which stops location processing. In other modes only the time is
     * set.
     */
    @Override
    public void onArrivedDestination(NavArrivedEventBackInfo info) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            Route route = this.route;
            if (route != null) {
                mapView.setRouteTime(route.getRouteId(), 1);
            }
        }
        if (RouteState.routeState == 0) {
            currentPassedIndex();
            onArrived(info);
        }
        HawaiiUtils.log("导航引擎回调.到达终点");
    }

    /**
     * Throttles way-out events. With an interval of 5000, a last way-out at 10000 and a call at
     * 13000, the difference of 3000 is below 5000 and the call is dropped. A call at 16000 is
     * forwarded and becomes the new reference time. After a reset to -1 the first call always
     * passes.
     */
    @Override
    public void onWayOut(CarEngine.LinkInfo info) {
        HWLog.log("hw", "onWayOut");
        if (HWSystem.currentTime() - lastWayOutTime < wayOutInterval) {
            HWLog.log("hw", "doing wayout");
            return;
        }
        lastWayOutTime = HWSystem.currentTime();
        OuterCallback outerListener = this.outerListener;
        if (outerListener != null) {
            outerListener.onWayOut(info.point);
        }
        HawaiiUtils.log("导航引擎回调.触发偏航");
    }

    @Override
    public void showCameras(ArrayList<ElectronicEye> list) {
        if (mapView != null && list != null && list.size() > 0) {
            Route route = this.route;
            if (route != null) {
                mapView.showCameras(route.getRouteId(), list);
                HawaiiUtils.log("导航引擎回调.摄像头显示");
            }
        }
    }

    @Override
    public void onExploreCameraEvent(ArrayList<ElectronicEye> list) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onExploreCameraEvent(list);
        }
    }

    @Override
    public void showLane(LaneInfo laneInfo) {
        MapView mapView = this.mapView;
        if (mapView != null && laneInfo != null) {
            Route route = this.route;
            if (route != null) {
                mapView.showLane(route.getRouteId(), laneInfo);
                HawaiiUtils.log("导航引擎回调.车道线显示");
            }
        }
    }

    @Override
    public void hideLane(LaneInfo laneInfo) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            Route route = this.route;
            if (route != null) {
                mapView.hideLane(route.getRouteId(), laneInfo);
                HawaiiUtils.log("导航引擎回调.车道线隐藏");
            }
        }
    }

    /**
     * Forwards the lane update without a route id, but only while a route is current.
     */
    @Override
    public void updateLane(int type, LaneInfo laneInfo) {
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.updateLane(type, laneInfo);
            HawaiiUtils.log("导航引擎回调.车道线隐藏");
        }
    }

    /**
     * Despite its name, this forwards speed info to the view's speed display.
     */
    @Override
    public void setMissionListener(NavSpeedInfo speedInfo) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.updateSpeed(speedInfo);
        }
        HawaiiUtils.log("导航引擎回调，显示速度图标");
    }

    @Override
    public void hideSpeedIcon() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.hideSpeed();
        }
        HawaiiUtils.log("导航引擎回调，隐藏速度图标");
    }

    @Override
    public void onLostVoices(NavLostVoicesInfo lostVoicesInfo) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onLostVoice(lostVoicesInfo);
        }
        HawaiiUtils.log("导航引擎回调，漏播语音数据");
    }

    @Override
    public void setRouteTitle(String routeTitle) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setRouteTitle(routeTitle);
        }
    }

    @Override
    public void onRouteTitle() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.hideRouteTitle();
        }
    }

    @Override
    public void onRouteTitleHide(int type, String id) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setItemText(type, id);
        }
    }

    /**
     * The camera is shown only when a view, camera data and a current route all exist. The result
     * of the check is logged either way.
     */
    @Override
    public void setNaviCamera(boolean show, int progress, ElectronicEye data) {
        boolean falg = mapView != null && data != null && route != null;
        HWLog.log("naviCamera", "falg =" + falg);
        if (falg) {
            HWLog.log("naviCamera", " mCallback.onNaviCamera");
            mapView.setNaviCamera(show, progress, data);
        }
    }

    /**
     * The log reports whether the view and the route are null, read before the local copy is
     * taken.
     */
    @Override
    public void setBlockBubble(int show, NavTrafficSection section) {
        HWLog.log("navblockbubble", "callback=" + (mapView == null) + "mRoute=" + (route == null));
        MapView mapView = this.mapView;
        if (mapView != null && route != null) {
            mapView.setBlockBubble(show, section);
        }
    }

    @Override
    public void setTrafficSegments(NavTrafficSectionSegments segments) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setTrafficSegments(segments);
        }
    }

    @Override
    public void onNoPark(NoParkEvent innerNoParkEvent) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onNoParkEvent(innerNoParkEvent);
        }
    }

    @Override
    public void setTunnel(boolean isTunnel) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setTunnel(isTunnel);
        }
    }

    @Override
    public void setMapLinks(ArrayList<DidiMapExt.MJOLinkInfo> links) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setMapLinks(links);
        }
    }

    @Override
    public void setMission(NaviMissionListener.MissionState naviMission) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setMission(naviMission);
        }
    }

    @Override
    public void onMissionEnd() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onMissionEnd();
        }
    }

    @Override
    public void onRouteEnd() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.onRouteEnd();
        }
    }

    @Override
    public void onTrafficEventPoint(TrafficEventRoutePoint point) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.addTrafficEvent(point);
        }
    }

    @Override
    public void onDestinationReached() {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.showEvent();
        }
    }

    @Override
    public void onIconChanged(Drawable drawable, int width) {
        MapView mapView = this.mapView;
        if (mapView != null && drawable != null) {
            Route route = this.route;
            if (route != null) {
                mapView.setIconWithSize(route.getRouteId(), drawable, width);
                HawaiiUtils.log("导航引擎回调.路口放大图显示");
            }
        }
    }

    /**
     * Asks currentPassedIndex to advance the route and acts on its result. For 2, the view shows
     * the arrived label for the engine's route extra id. For 1, the arrival path stops the
     * producer and location processing. Both cases return true. Any other value, including 0 when
     * no advance happened, returns false.
     */
    @Override
    public boolean onRouteReady() {
        if (route == null) {
            return false;
        }
        int wayStatus = currentPassedIndex();
        if (wayStatus == 2) {
            MapView mapView = this.mapView;
            if (mapView != null) {
                Route route = this.route;
                if (route != null && this.engine != null) {
                    mapView.onArrivedLabel(route.getRouteId(), this.engine.getRouteExtraId());
                }
            }
            return true;
        }
        if (wayStatus == 1) {
            CarEngine engine = this.engine;
            if (engine != null) {
                onArrived(engine.getRouteExtraId());
            }
            return true;
        }
        return false;
    }

    /**
     * Sets arrived, which makes isStopped true, then stops and releases the producer before
     * telling the view. A new startNav or setRouteState is needed before locations are processed
     * again.
     */
    private void onArrived(NavArrivedEventBackInfo info) {
        arrived = true;
        LocationProducer producer = this.producer;
        if (producer != null) {
            producer.stop();
            this.producer = null;
        }
        MapView mapView = this.mapView;
        if (mapView != null) {
            Route route = this.route;
            if (route != null) {
                mapView.onArrived(route.getRouteId(), info);
            }
        }
    }

    /**
     * Returns -1 when there is no current route, otherwise the route's current pass-point index.
     */
    private int currentRouteIndex() {
        Route route = this.route;
        if (route != null) {
            return route.getCurrentIndex();
        }
        return -1;
    }

    @Override
    public int getPassedIndex() {
        return currentRouteIndex();
    }

    /**
     * Accepted only in mode 0, and only for a destination number inside [0, passPointCount) that
     * lies beyond the current index. For example, with 3 pass points and current index 0,
     * destination 1 or 2 is accepted, while 0 or 3 is ignored. An accepted label advances the
     * route once before the view is told.
     */
    @Override
    public void onArrivedLabel(String url, NavArrivedEventBackInfo info) {
        if (RouteState.routeState == 0 && route != null
                && info.getDestNo() >= 0
                && info.getDestNo() < route.getPassPointCount()
                && info.getDestNo() > route.getCurrentIndex()) {
            currentPassedIndex();
            MapView mapView = this.mapView;
            if (mapView != null && route != null) {
                mapView.onArrivedLabel(url, info);
            }
        }
    }

    /**
     * An index equal to the pass-point count refers to the whole route. Any other index is stored
     * as the timing of that pass point. The error is reported in both cases.
     */
    @Override
    public void onTrafficEtaError(TargetDistanceInfo targetInfo) {
        if (route == null) {
            return;
        }
        int index = targetInfo.index;
        LaneVoiceUtils.report(targetInfo.error, targetInfo.value, "hawaii_sdk_nav_etaeda_error");
        if (index == route.getPassPointCount()) {
            route.setRouteTiming(targetInfo.error, targetInfo.value);
        } else {
            route.setPassTiming(index, targetInfo.error, targetInfo.value);
        }
    }

    /**
     * Prefers an engine carried in the current route's tag. Otherwise it keeps the existing
     * engine, and only creates a new one, bound to storage and routeInfo with sound on, when none
     * exists. Whichever engine results is prepared and rewired to this navigator.
     */
    private void buildEngineListeners() {
        Route route = this.route;
        if (route != null && route.getTag() != null && this.route.getTag() instanceof CarEngine) {
            engine = (CarEngine) this.route.getTag();
        }
        if (engine == null) {
            engine = new CarEngine(this.storage, this, routeInfo);
            engine.setRouteInfo(routeInfo);
            engine.setMuted(false);
        }
        engine.prepare();
        engine.setNavigator(this);
        engine.setListener(this);
        engine.setStorage(this.storage);
    }

    private void handleLocation(NavigationState state, boolean overtime) {
        // Replayed states use source 1 and live states use source 0. Exceptions from processing
        // are reported and swallowed, so one bad sample does not break the caller.
        int source = overtime ? 1 : 0;
        try {
            processLocation(state, source, overtime);
        } catch (Exception e) {
            com.didi.util.ErrorReporter.report(e);
        }
    }

    /**
     * Forwards the highway entry number to the view and logs it.
     */
    public void setViewStateRaw(String s) {
        HWLog.logD("navsdk", "高速入口编号" + s);
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setHighwayEntry(s);
        }
    }

    public void setHighwayExit(String s) {
        HWLog.logD("navsdk", "高速出口编号" + s);
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setHighwayExit(s);
        }
    }

    /**
     * Forwards the main-road or side-road flag with a trailing 0 and logs the mode name for
     * zoomLevel.
     */
    public void setLaneInfo(boolean isMain, int zoomLevel) {
        MapView mapView = this.mapView;
        if (mapView != null) {
            mapView.setLaneInfo(isMain, zoomLevel, 0);
            HawaiiUtils.logWithDetail("导航引擎回调.主辅路信息", NavModeUtils.name(zoomLevel));
        }
    }

    /**
     * Keeps the link ids and marks a pending version update only when the version or tag differs.
     * An empty or null tag is treated as "". For example, going from (5, "") to (5, null) changes
     * nothing, while (6, "") sets the pending flag.
     */
    public void setRouteIds(long[] ids, long version, String tag) {
        linkIds = ids;
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        if (routeVersion != version || !tag.equals(versionTag)) {
            routeVersion = version;
            versionTag = tag;
            pendingVersionUpdate = true;
        }
    }

    /**
     * Compares the current link ids with those last sent. Two different non-null arrays are
     * compared by length and then element by element, so [1,2] against [1,3] is a change. The same
     * reference, including both null, is not a change. Exactly one null is a change.
     */
    private boolean linkIdsChanged() {
        if (linkIds != null && lastLinkIds != null && lastLinkIds != linkIds) {
            if (lastLinkIds.length != linkIds.length) {
                return true;
            }
            for (int i = 0; i < lastLinkIds.length; i++) {
                if (lastLinkIds[i] != linkIds[i]) {
                    return true;
                }
            }
            return false;
        }
        if (lastLinkIds == linkIds) {
            return false;
        }
        return true;
    }

    /**
     * 处理定位点：驱动引导引擎并分发匹配结果
     */
    private void processLocation(NavigationState state, int source, boolean overtime) {
        // Handles one position sample: it builds a guidance point, runs the engine, notifies the
        // view of navigation-type changes, builds and filters an attach result, and, while the
        // match is valid, sends the guide panel updates. Only changed values are sent for the
        // route flag, road names and speed limit.
        if (isStopped()) {
            HWLog.log("hw", "engineIsStoped()");
            return;
        }

        long now = HWSystem.currentTime();

        // Recorded before the engine check, so onRouteData can replay this state even when the
        // engine was missing here.
        navState = state;

        // GPS定位点
        RouteGuidanceGPSPoint point = new RouteGuidanceGPSPoint();
        point.segmentIndex = 0;
        point.point = new LatLng(state.latitude, state.longitude);
        point.accuracy = (float) state.speed;
        point.heading = (float) state.heading;
        point.velocity = (float) state.rawSpeed;
        point.timestamp = (long) (state.startTime / 1000.0);
        point.source = source;

        // FLP参数的赋值
        point.flpBearing = state.bearingAccuracy;
        point.flpConfidence = state.confidence;
        point.flpVdrConfidence = state.laneCount;
        point.flpStatus = state.locType;
        point.gpsProvider = state.type;
        point.orgLng = state.targetLatitude;
        point.orgLat = state.targetLongitude;
        point.orgDir = state.gpsSpeed;
        point.orgAcc = state.gpsAccuracy;
        point.satellitesNum = state.gpsStatus;

        CarEngine engine = this.engine;
        if (engine == null) {
            HWLog.log("hw", "mNavEngine == null");
            return;
        }

        // 驱动引导引擎，并获得匹配结果
        int[] navigationType = {0};
        RouteGuidance routeGuidance = engine.locate(point, navigationType);
        guidance = routeGuidance;
        if (routeGuidance == null || routeGuidance.matchedPoint == null) {
            HWLog.log("hw", "routeGuidance == null || routeGuidance.matchedPoint == null");
            return;
        }
        // On a change, the view gets the previous value through the method for the new type.
        // Values outside 0 to 2 are only logged, but they are still stored.
        if (passedIndex != navigationType[0]) {
            switch (navigationType[0]) {
                case 0:
                    if (mapView != null) {
                        mapView.setNaviTypeZero(passedIndex);
                    }
                    break;
                case 1:
                    if (mapView != null) {
                        mapView.setNaviTypeOne(passedIndex);
                    }
                    break;
                case 2:
                    if (mapView != null) {
                        mapView.setNaviType(passedIndex);
                    }
                    break;
                default:
                    HWLog.writeLog(1, "CarEngine", "Unknown navigationType " + navigationType[0]);
                    break;
            }
            passedIndex = navigationType[0];
        }

        // 处理匹配点回调
        AttachResult attach = new AttachResult();
        attach.createTime = now;
        attach.startTime = state.updateTime;
        attach.location = point.point;
        attach.heading = point.heading;
        // A negative segment index from the engine means the sample could not be matched to the
        // route.
        attach.isValidAttach = routeGuidance.matchedPoint.segmentIndex >= 0;
        attach.attachedPoint = routeGuidance.matchedPoint.point;
        attach.progress = routeGuidance.matchedPoint.shapeOffset;
        // The matched heading is copied only when no guide has been seen yet or the last guide has
        // a non-zero type. Otherwise direction keeps the default of a new AttachResult.
        if (lastGuide == null || lastGuide.guideType != 0) {
            attach.direction = routeGuidance.matchedPoint.heading;
        }
        attach.matchTime = state.startTime;
        attach.offset = point.velocity;
        // 无效点沿用上一次的索引
        if (attach.isValidAttach) {
            attach.prePointIndex = routeGuidance.matchedPoint.segmentIndex;
        } else if (lastAttach != null) {
            attach.prePointIndex = lastAttach.prePointIndex;
        }
        try {
            // False means the match did not change, so no guide updates are sent for this sample.
            // An exception here is reported and processing continues with the guide updates.
            if (!updateAttach(attach, routeGuidance.guideInfo, overtime)) {
                if (lastAttach != null) {
                    // 位置没变化时，更新速度值
                    lastAttach.offset = attach.offset;
                }
                return;
            }
        } catch (Exception e) {
            com.didi.util.ErrorReporter.report(e);
        }

        // Guide updates depend on the attach that updateAttach just stored, so an invalid match
        // never updates the panel.
        if (lastAttach != null && lastAttach.isValidAttach) {
            // 处理引导回调
            GuideInfo guideInfo = routeGuidance.guideInfo;
            if (guideInfo != null && guideInfo.guideType != 0) {
                // The route flag is sent again when the guide code changes from the last guide or
                // from the last sent code, or when the link ids changed. routeIndex and
                // lastLinkIds only advance when the flag was actually sent.
                if (lastGuide == null || lastGuide.code != guideInfo.code || routeIndex != guideInfo.code || linkIdsChanged()) {
                    if (mapView != null && route != null) {
                        mapView.setRouteFlag(route.getRouteId(), guideInfo.code, linkIds);
                        routeIndex = guideInfo.code;
                        lastLinkIds = linkIds;
                    }
                }

                if (pendingVersionUpdate && mapView != null && route != null) {
                    mapView.setVersion(routeVersion, versionTag);
                    pendingVersionUpdate = false;
                }

                // Runs before lastGuide is replaced, so road names are compared against the
                // previous guide.
                updateGuideFromInfo(guideInfo);

                if (lastGuide == null || lastGuide.speedLimit != guideInfo.speedLimit) {
                    if (mapView != null && route != null) {
                        mapView.setSpeedLimit(route.getRouteId(), guideInfo.speedLimit);
                    }
                }

                if (route != null && mapView != null) {
                    synchronized (lock) {
                        mapView.setRouteDistance(route.getRouteId(), guideInfo.remainDistance);
                        mapView.setRouteStatus(route.getRouteId(), this.engine.getRouteDistance(Long.parseLong(route.getRouteId())));
                        mapView.setRouteTime(route.getRouteId(), guideInfo.timeRemain);
                        HWLog.logLevel(1, "hw", "GangAoTai CarNavEngine:handleLocationEvent:onUpdateLeftTime:timeRemain: " + guideInfo.timeRemain);
                    }
                }
            }

            // A guide of type 0 is stored only when none has been stored yet, so later type-0
            // guides do not replace a meaningful one.
            if (guideInfo != null && (lastGuide == null || guideInfo.guideType != 0)) {
                lastGuide = guideInfo;
            }
        }
    }

    /**
     * Fills in road names for guide codes 60 to 62, 67 and 68 from the route's traffic note or
     * from stored point names. Empty names and names equal to "no" become the placeholder "无名路".
     * Either name is sent to the view only when it differs from the previous guide's name.
     */
    private void updateGuideFromInfo(GuideInfo guideInfo) {
        if (guideInfo.code == 60 || guideInfo.code == 61 || guideInfo.code == 62) {
            Route route = this.route;
            if (route != null && route.trafficNote != null && !StringUtils.isEmpty(this.route.trafficNote)) {
                guideInfo.roadName = this.route.trafficNote;
            } else {
                guideInfo.roadName = NavStorage.getPointName(1);
            }
        } else if (guideInfo.code == 67) {
            guideInfo.roadName = NavStorage.getPointName(3);
        } else if (guideInfo.code == 68) {
            guideInfo.roadName = NavStorage.getPointName(4);
        }

        // 处理路名
        if (StringUtils.isEmpty(guideInfo.curRoadName) || guideInfo.curRoadName.compareTo("no") == 0) {
            guideInfo.curRoadName = "无名路";
        }

        if (StringUtils.isEmpty(guideInfo.roadName) || guideInfo.roadName.compareTo("no") == 0) {
            guideInfo.roadName = "无名路";
        }

        if (!StringUtils.isEmpty(guideInfo.roadName) && (lastGuide == null || StringUtils.isEmpty(lastGuide.roadName) || !lastGuide.roadName.equals(guideInfo.roadName))) {
            if (mapView != null && route != null) {
                mapView.setRoadName(route.getRouteId(), guideInfo.roadName);
            }
        }

        if (!StringUtils.isEmpty(guideInfo.curRoadName) && (lastGuide == null || StringUtils.isEmpty(lastGuide.curRoadName) || !lastGuide.curRoadName.equals(guideInfo.curRoadName))) {
            if (mapView != null && route != null) {
                mapView.setCurRoadName(route.getRouteId(), guideInfo.curRoadName);
            }
        }
    }

    /**
     * 更新匹配图层状态
     */
    private boolean updateAttach(AttachResult attach, GuideInfo guideInfo, boolean isDriving) {
        // Returns false without replacing lastAttach when the sample is considered unchanged, but
        // lastAttach's createTime is refreshed even then. Otherwise it stores the new attach,
        // builds an action point and shows it. It returns true in every case that reaches the end.
        if (lastAttach != null) {
            lastAttach.createTime = attach.createTime;

            // 位置点无变化时，不再进行状态更新
            if (attach.isValidAttach == lastAttach.isValidAttach) {
                // First unchanged case: the same validity and the same attached point, with a
                // current road name that is empty or equal to the last guide's.
                if (lastAttach.attachedPoint != null && attach.attachedPoint != null
                        && guideInfo != null && lastGuide != null
                        && lastAttach.attachedPoint.equals(attach.attachedPoint)
                        && (StringUtils.isEmpty(guideInfo.curRoadName) || guideInfo.curRoadName.equals(lastGuide.curRoadName))) {
                    return false;
                }
                // 相同的点、相同的航向角时，直接返回false
                if (attach.isValidAttach && lastAttach.attachedPoint != null && attach.attachedPoint != null && lastAttach.attachedPoint.equals(attach.attachedPoint)
                        && lastAttach.direction == attach.direction) {
                    return false;
                }
            }
        }
        lastAttach = attach;

        ActionPoint action = null;
        // An action point is built for the first guide and for any guide of non-zero type. A valid
        // match uses the new guide, an invalid one falls back to the last guide, and with neither
        // the action stays null.
        if (guideInfo != null && (lastGuide == null || guideInfo.guideType != 0)) {
            ActionPoint point = new ActionPoint();
            // 匹配状态显示本路口，非匹配状态显示上一个路口
            if (lastAttach != null && lastAttach.isValidAttach) {
                point.distance = guideInfo.distance;
                point.extra = guideInfo.extra;
                point.code = guideInfo.code;
                point.actionLength = guideInfo.actionLength;
                action = point;
            } else if (lastGuide != null) {
                point.distance = lastGuide.distance;
                point.extra = lastGuide.extra;
                point.code = lastGuide.code;
                point.actionLength = lastGuide.actionLength;
                action = point;
            }
            if (mapView != null && route != null) {
                mapView.showAttach(route.getRouteId(), lastAttach, action, isDriving);
            }
            return true;
        }
        if (mapView != null && route != null) {
            mapView.showAttach(route.getRouteId(), lastAttach, null, isDriving);
        }
        return true;
    }

    /**
     * Makes a new route current, keeping how many pass points were still ahead. For example, if
     * the old route has 5 pass points at index 2, three remain. A new route with 4 pass points
     * then starts at index 4 - 3 = 1. It also clears match state and the stopped and arrived
     * flags.
     */
    private void setRouteState(Route newRoute) {
        lastWayOutTime = -1L;
        lastAttach = null;
        lastGuide = null;
        if (route != null) {
            int passed = newRoute.getPassPointCount() - (route.getPassPointCount() - route.getCurrentIndex());
            route = newRoute;
            newRoute.setCurrentIndex(passed);
        } else {
            route = newRoute;
        }
        HWLog.log("hw", String.format("PassPointStatus:  %d/%d", route.getCurrentIndex() + 1, route.getPassPointCount()));
        arrived = false;
        stopped = false;
    }

    /**
     * Sends the engine's extra data to the view as the starting panel, with defaults for missing
     * values. The link ids are trimmed and passed through setRouteIds first, so the route flag
     * below uses the field that was just updated.
     */
    private void updateCameraState() {
        if (mapView == null || route == null) {
            return;
        }
        CarEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        RouteExtra.GuardInfo extra = engine.getRouteExtra();
        if (extra != null && extra.lanes != null && extra.lanes.length > 0) {
            long[] linkIds = extra.lanes;
            long[] nCurrentLink = null;
            int i;
            // Counts the leading non-zero ids. For example, [11,22,0,33] gives 2 and a copy of
            // [11,22]. A leading 0 leaves nCurrentLink null.
            for (i = 0; i < linkIds.length && linkIds[i] != 0L; i++) {
            }
            if (i > 0) {
                nCurrentLink = new long[i];
                System.arraycopy(linkIds, 0, nCurrentLink, 0, i);
            }
            setRouteIds(nCurrentLink, extra.routeVersion, extra.versionTag);
        }

        // Falls back to the route's timeout converted from minutes. For example, 25 minutes
        // becomes 1500.
        if (extra != null && extra.leftTime > 0) {
            mapView.setRouteTime(route.getRouteId(), extra.leftTime);
            HWLog.log("navsdk", "CarNavEngine:initOutData:onUpdateLeftTime:timeRemain: " + extra.leftTime);
        } else {
            mapView.setRouteTime(route.getRouteId(), route.timeoutMinutes * 60);
            HWLog.log("navsdk", "CarNavEngine:initOutData(guardInfo != null && guardInfo.leftTime > 0):onUpdateLeftTime:timeRemain: " + route.timeoutMinutes * 60);
        }

        if (extra != null && extra.distance >= 0) {
            mapView.setRouteDistance(route.getRouteId(), extra.distance);
        } else {
            mapView.setRouteDistance(route.getRouteId(), engine.getRouteDistance(Long.parseLong(route.getRouteId())));
        }
        mapView.setRouteStatus(route.getRouteId(), this.engine.getRouteDistance(Long.parseLong(route.getRouteId())));

        // Without a positive road type flag, flag 1 is sent and the version is always sent,
        // whether or not it is pending.
        if (extra != null && extra.roadTypeFlag > 0) {
            mapView.setRouteFlag(route.getRouteId(), extra.roadTypeFlag, linkIds);
            if (pendingVersionUpdate) {
                mapView.setVersion(routeVersion, versionTag);
                pendingVersionUpdate = false;
            }
        } else {
            mapView.setRouteFlag(route.getRouteId(), 1, linkIds);
            mapView.setVersion(routeVersion, versionTag);
        }

        // A name of one character or fewer is replaced by the placeholder, just like a missing
        // name.
        if (extra != null && extra.roadName != null && extra.roadName.length() > 1) {
            mapView.setRoadName(route.getRouteId(), extra.roadName);
        } else {
            mapView.setRoadName(route.getRouteId(), "无名路");
        }

        if (extra != null && extra.speedLimit > 0) {
            mapView.setSpeedLimit(route.getRouteId(), extra.speedLimit);
        } else {
            mapView.setSpeedLimit(route.getRouteId(), 0);
        }

        if (mapView != null && route != null && extra != null && extra.laneInfo != null) {
            mapView.showLane(route.getRouteId(), extra.laneInfo);
            mapView.updateLane(0, extra.laneInfo);
        }

        // Each main-road flag is sent as its own setLaneInfo call, in array order.
        if (mapView != null && route != null && extra != null && extra.mainRoadFlags != null) {
            for (int i = 0; i < extra.mainRoadFlags.length; i++) {
                mapView.setLaneInfo(true, extra.mainRoadFlags[i], 0);
            }
        }
    }

    public void onSearchReplaceRoute(int state, String routeId, boolean isAutoAddRoute) {
        RouteSearchListener searchListener = this.searchListener;
        if (searchListener != null) {
            searchListener.onSearchReplaceRoute(state, routeId, isAutoAddRoute);
        }
    }

    /**
     * Switches to a route the engine already holds. When it differs from the current route,
     * onRouteData rebases progress and replays the location. The route field is then set to the
     * engine's route whenever it was found. The search listener is notified even when the id is
     * unknown, but not when there is no engine.
     */
    public void selectRoute(long routeId, List<Long> routeIdGroup, int pageIndex) {
        CarEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        Route value = engine.getRoute(routeId);

        Route route = this.route;
        if (route != null && routeId != Long.parseLong(route.getRouteId())
                && value != null && value != null) {
            onRouteData(value);
        }
        if (value != null && value != null) {
            this.route = value;
        }

        // Tunnel points are sent only in tunnel mode and only when the selected id differs from
        // the last one sent.
        if (tunnelEnabled) {
            // 路线变化后，更新vdr隧道路线
            if (lastRouteId == -1L || routeId != lastRouteId) {
                updateTunnel(routeId);
                lastRouteId = routeId;
            }
        }

        RouteSearchListener searchListener = this.searchListener;
        if (searchListener != null) {
            searchListener.onSelectRoute(routeId, routeIdGroup, pageIndex);
        }
    }

    public void updateTrafficState() {
        CarEngine engine = this.engine;
        if (engine != null) {
            engine.refreshTrafficState();
        }
    }

    /**
     * Writes the static RouteState.routeState field. The mode therefore affects every reader of
     * it, including currentPassedIndex, refresh, onArrivedDestination and onArrivedLabel.
     */
    public final void setMode(int mode) {
        RouteState.routeState = mode;
    }

    public void setListener(RouteSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Ignored when there is no engine. Otherwise the values are wrapped in a LinkInfo for the
     * engine.
     */
    public void setViewport(int layout, int padding) {
        if (engine != null) {
            CarEngine.LinkInfo data = new CarEngine.LinkInfo();
            data.displayType = layout;
            data.value = padding;
            engine.setViewportInfo(data);
        }
    }

    /**
     * The same object is also registered as the storage listener when storage is present.
     */
    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
        NavStorage storage = this.storage;
        if (storage != null) {
            storage.setListener(routeInfo);
        }
    }

    public void setPendingRoute(Route pendingRoute) {
        this.pendingRoute = pendingRoute;
    }

    public void setOuterListener(OuterCallback outerListener) {
        this.outerListener = outerListener;
    }

    public Route getPendingRoute() {
        return pendingRoute;
    }

    /**
     * The source is set on locationAdapter, the same adapter the producer field is built with.
     */
    public void setNavOptions(LocationSource source) {
        locationAdapter.setNavRoute(source);
    }

    /**
     * 定位回调：定位点经 locationAdapter 和 producer 回到 onLocation
     */
    public void onRouteFailed(NaviLocation location, int code, String msg) {
        // The location, code and message are passed to the adapter unchanged.
        locationAdapter.onLocationChanged(location, code, msg);
    }

    /**
     * The engine's geo points for the route go to FLP only when it returns at least one. The
     * points are logged either way.
     */
    private void updateTunnel(long routeId) {
        CarEngine engine = this.engine;
        if (engine == null) {
            return;
        }
        GeoPoint[] geoPoints = engine.getRouteGeoPoints(routeId);
        if (geoPoints != null && geoPoints.length > 0) {
            FlpExtension.getInstance(storage.getContext()).setTunnelPoints(geoPoints);
        }
        HWLog.log("nv", "transformTunnelMsgToVDR =" + Arrays.toString(geoPoints));
    }

    /**
     * Posts a replay to the main thread. It runs later with overtime true, which means source 1,
     * and only if navigation has not stopped by then.
     */
    private void updateRouteState(final NavigationState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleLocation(state, true);
            }
        });
    }

    /**
     * True after onStopNav or arrival, until startNav or setRouteState clears both flags.
     */
    private boolean isStopped() {
        return stopped || arrived;
    }

    /**
     * Ignored when no engine exists.
     */
    public void cancelRoute(String routeID) {
        CarEngine engine = this.engine;
        if (engine != null) {
            engine.stopRoute(routeID);
        }
    }

    /**
     * Initialises the traffic-light resource manager with the configured resource and downloads it
     * only when its key is not cached yet. A missing context or resource returns early, and any
     * exception is logged, not thrown.
     */
    private void initCacheDir(Context context) {
        if (context == null) {
            return;
        }
        try {
            TimestampedValue info = AppUtils.getTrafficLightRes();
            if (info == null) {
                return;
            }
            TrafficLightResManager.getInstance().init(context, info);
            TrafficLightResManager resManager = TrafficLightResManager.getInstance();
            if (resManager.isCached(info.key)) {
                return;
            }
            resManager.download(info.key, info.value);
        } catch (Exception e) {
            HWLog.log("RouteTrafficLight", "req traffic res fail=" + e);
        }
    }

    public void setRouteVisible(boolean visible) {
    }
}
