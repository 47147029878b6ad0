/*
 * Adapts a NaviManager and a NaviOverlay to the MapRouteController interface. Navigation commands
 * such as start, pause, resume and location updates go to the manager, and most drawing,
 * visibility and query calls go to the overlay that setOverlayVisible creates; most overlay calls
 * do nothing, or return null, 0 or false, while no overlay exists. drawRoute(MapView) binds a map
 * view by hooking a touch listener on its first SurfaceView child, a gesture listener and a scale
 * listener. Panning the map then turns recentering off and schedules it back on after a delay, and
 * crossing scale level 15 tells the overlay to zoom in or out. Location calls made off the main
 * thread are posted to a main-looper Handler, and the refreshing flag is raised by start, resume
 * and a style change and cleared by pause and arrival.
 */
package com.didi.hawiinav.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.outer.navigation.NaviManager;
import com.didi.hawiinav.outer.navigation.NaviOverlay;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MainThreadChecker;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MapOverlayItem;
import com.didi.map.outer.model.playStateListener;
import com.didi.map.route.MapRoute;
import com.didi.map.route.MapRouteController;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.NaviDataListener;
import com.didi.navi.outer.json.NaviJsonData;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.LocationInfo;
import com.didi.navi.outer.navigation.NaviCallback;
import com.didi.navi.outer.navigation.NaviError;
import com.didi.navi.outer.navigation.NaviEventAdapter;
import com.didi.navi.outer.navigation.NaviEventListener;
import com.didi.navi.outer.navigation.NaviRoute;
import com.didi.navi.outer.navigation.NaviRouteInfo;
import com.didi.navi.outer.navigation.NaviStatus;
import com.didi.navi.outer.navigation.NaviStep;

import java.util.List;

public class PassengerController implements MapRouteController {
    /**
     * A touch counts as the user moving the map only once the ACTION_MOVE count since the last
     * ACTION_DOWN exceeds this; with 2, the third move triggers it.
     */
    private static final int RECENTRE_TOUCH_TIMES = 2;

    /**
     * Milliseconds between the last qualifying touch or gesture end and the run of
     * restoreRunnable.
     */
    private static final int RECENTRE_DELAY = 5000;

    /**
     * Created in the constructor and not reassigned in this class; it receives navigation
     * commands, route data and location updates.
     */
    private NaviManager navManager = null;

    /**
     * Null until setOverlayVisible creates it, and replaced by each later call to that method.
     */
    private NaviOverlay naviOverlay = null;
    /**
     * The view bound by drawRoute(MapView); getMap reads the map through it, so every map-level
     * call is skipped while it is null.
     */
    private MapView mapView = null;
    MapMarker marker;
    /**
     * Reset to 0 on ACTION_DOWN and raised by one on each ACTION_MOVE.
     */
    private int touchCount = 0;
    /**
     * Snapshot of isNavigating taken when the user moved the map; restoreRunnable turns
     * recentering back on only when it is true.
     */
    private boolean needsRecenter = false;
    /**
     * Bound to the main looper, so every runnable posted here (location updates, recenter restore,
     * map-loaded updates) runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copied from RECENTRE_DELAY and not changed anywhere in this class.
     */
    private int recenterDelay = RECENTRE_DELAY;

    /**
     * Used for both axes of setPivot on arrival, which puts the pivot at the centre of the view.
     */
    final float pivot = 0.5f;
    /**
     * Returned by isRefreshing; set true by startNavigation, resumeNavigation and setStyleName,
     * and false by pauseNavigation and onArrived.
     */
    private boolean refreshing = false;
    // 当前scalelevel：never == 0
    private int lastScaleLevel = 0;

    /**
     * Reports the overlay's zoom state only when the scale level crosses 15. For example, starting
     * at 16, a change to 14 calls onZoomOut, a later change to 13 calls nothing, and a change to
     * 15 calls onZoomIn. From the initial level 0, a first change to 16 calls onZoomIn, while a
     * first change to 12 calls nothing.
     */
    private final OnMapScaleChangedListener scaleListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType type) {
            DidiMap map = getMap();
            if (null != map) {
                int scaleLevel = map.getScaleLevel();
                // Ignores other change types, an overlay with zoom disabled, a reported level of
                // 0, and an unchanged level.
                if (type == ScaleChangedType.SCALE_CHANGED &&
                        (naviOverlay != null && naviOverlay.isZoomEnabled()) &&
                        0 != scaleLevel && lastScaleLevel != scaleLevel) {

                    // 放大缩小只和两者之前相对级别有关
                    if (scaleLevel < 15) { // Zoom Out < 15 <<< Zoom In
                        if (lastScaleLevel >= 15) {
                            naviOverlay.onZoomOut();
                        }
                    } else { // Zoom Out < 15 >>> Zoom In
                        if (lastScaleLevel < 15) {
                            naviOverlay.onZoomIn();
                        }
                    }
                    // The baseline moves only when every condition above holds, so levels seen
                    // while zoom is disabled never become the comparison point.
                    lastScaleLevel = scaleLevel;
                }
            }
        }
    };

    /**
     * Receives events from navManager once the constructor has registered it.
     */
    private NaviEventListener naviEventListener = new NaviEventAdapter() {
        @Override
        public void onArrived(NavArrivedEventBackInfo eventBackInfo) {
            DidiMap map = getMap();
            // The pivot is reset unless NaviStatus.status equals 2; the flag is cleared and
            // navigation stopped in every case.
            if (null != map && NaviStatus.status != 2) {
                map.setPivot(pivot, pivot);
            }
            refreshing = false;
            // Navigation is stopped before the overlay is recycled, so the manager is halted when
            // the overlay releases its resources.
            stopNavigation();
            recycle();
        }

        @Override
        public void onRouteChanged(String reason, NaviRoute route, NaviError error) {
            // The reason and error are not used, and the route is dropped when no callback has
            // been set.
            if (navCallback != null) {
                navCallback.onRouteUpdated(route);
            }
        }
    };

    /**
     * The listener is registered here, so route changes and arrival are handled for the whole life
     * of the controller.
     */
    public PassengerController(Context context) {
        this.navManager = new NaviManager(context);
        this.navManager.setNaviEventListener(naviEventListener);
    }

    /**
     * Passes traffic bytes straight to the bound map, bypassing the navigation manager, and does
     * nothing when no map view is bound.
     */
    @Override
    public void drawRoute(byte[] bytes) {
        DidiMap map = getMap();
        if (null != map) {
            map.setTrafficData(bytes);
        }
    }

    /**
     * The field keeps pointing at the destroyed overlay, so hasNaviOverlay still returns true
     * afterwards.
     */
    private void releaseOverlay() {
        if (naviOverlay == null) {
            return;
        }
        naviOverlay.destroy();
    }

    /**
     * Rebinds the controller to a new map view: it unhooks the touch and gesture listeners of the
     * old view, passes the old view to the overlay, then hooks the new view's listeners. Passing
     * null only unbinds.
     */
    @Override
    public void drawRoute(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        releaseOverlay();

        // 释放老的地图的触摸监听
        if (null != this.mapView) {
            // The touch listener sits on the first SurfaceView child, so only that child is
            // searched for and cleared.
            int count = this.mapView.getChildCount();
            View firstGroup = null;
            for (int i = 0; i < count; i++) {
                View v = this.mapView.getChildAt(i);
                if (v instanceof SurfaceView) {
                    firstGroup = v;
                    break;
                }
            }
            if (firstGroup != null) {
                firstGroup.setOnTouchListener(null);
            }
        }
        // 释放老的地图的手势
        DidiMap map = getMap();
        // getMap still reads the old view here, because this.mapView is replaced only below, so it
        // is the old map's gesture listener that is cleared.
        if (null != map) {
            map.setMapGestureListener(null);
        }
        // hasNaviOverlay is still true after releaseOverlay, so an overlay that has ever existed
        // gets the old view through setMapView.
        if (null != this.mapView && hasNaviOverlay()) {
            setMapView(this.mapView);
            this.mapView = null;
        }
        // The field is set before the null check, so a null argument leaves the controller with no
        // bound map.
        this.mapView = mapView;
        if (mapView == null) {
            return;
        }
        int count = this.mapView.getChildCount();
        View firstGroup = null;
        for (int i = 0; i < count; i++) {
            View v = this.mapView.getChildAt(i);
            if (v instanceof SurfaceView) {
                firstGroup = v;
                break;
            }
        }
        // Without a SurfaceView child, neither the gesture listener nor the scale listener is
        // installed on the new map.
        if (firstGroup != null) {
            firstGroup.setOnTouchListener(touchListener);
            map = getMap();
            if (null != map) {
                map.setMapGestureListener(mapGestureListener);
                // The cast requires the map to be a DidiMapExt; any other implementation throws
                // ClassCastException here.
                DidiMapExt mapExt = (DidiMapExt) map;
                mapExt.addScaleChangedListener(scaleListener);
            }
        }
    }

    public void setRoute(NaviRouteInfo route) {
        navManager.setRoute(route);
    }

    /**
     * Set by setNaviCallback and read only by onRouteChanged, which tolerates null.
     */
    private NaviCallback navCallback;

    @Override
    public void setNaviCallback(NaviCallback callback) {
        MainThreadChecker.checkMainThread("nav_sdk");

        this.navCallback = callback;
    }

    @Override
    public void stopNavigation() {
        MainThreadChecker.checkMainThread("nav_sdk");
        navManager.stop();
    }

    @Override
    public void drawRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (navManager != null) {
            navManager.refresh();
        }
    }

    /**
     * The overlay is shown only after the manager starts, and refreshing becomes true even when
     * the manager is missing.
     */
    @Override
    public void startNavigation() {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (navManager != null) {
            navManager.start();
            if (naviOverlay != null) {
                naviOverlay.show();
            }
        }
        refreshing = true;
    }

    @Override
    public void endNavigation() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (navManager != null) {
            navManager.end();
        }
    }

    /**
     * Same order as startNavigation, but each missing piece is logged instead of silently skipped.
     */
    @Override
    public void resumeNavigation() {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (navManager != null) {
            navManager.resume();
            if (naviOverlay != null) {
                naviOverlay.show();
            }
            else {
                LaneVoiceUtils.log("PassengerController:naviOverlay == null");
            }
        }
        else {
            LaneVoiceUtils.log("PassengerController:naviManager == null");
        }
        refreshing = true;
    }

    /**
     * Hides the overlay after pausing the manager and clears refreshing whatever the manager
     * state.
     */
    @Override
    public void pauseNavigation() {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (navManager != null) {
            navManager.pause();
            if (naviOverlay != null) {
                naviOverlay.hide();
            }
        }
        refreshing = false;
    }

    /**
     * Delegates to a static NaviManager method, so it works without this instance's manager or
     * overlay.
     */
    @Override
    public CurrentRouteInfo buildRoute(MapRoute route) {
        MainThreadChecker.checkMainThread("nav_sdk");

        return NaviManager.buildRoute(route);
    }

    /**
     * Ignores null input, always pushes the route data to the manager first, and applies traffic
     * only when hasTraffic is set.
     */
    @Override
    public void updateNaviData(NaviJsonData naviData) {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (naviData == null) {
            return;
        }
        updateRouteData(naviData);
        if (naviData.hasTraffic) {
            // A null traffic array is logged as size 0 but is still passed on to the map.
            if (naviData.trafficData == null) {
                HWLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = 0");
            }
            else {
                HWLog.log("keepnv", "PassengerController_V2 TrafficEvent setTrafficData 调用 size = " + naviData.trafficData.length);
            }
            drawRoute(naviData.trafficData);
        }
    }

    @Override
    public void setDurationVisibleFlag(boolean f) {
        MainThreadChecker.checkMainThread("nav_sdk");

        naviOverlay.setDurationVisibleFlag(f);
    }

    /**
     * Unlike drawRoute(byte[]), this gives the bytes to the navigation manager rather than to the
     * map.
     */
    public void updateTrafficData(byte[] bytes) {
        if (navManager != null) {
            navManager.setTrafficData(bytes);
        }
    }

    private void updateRouteData(NaviJsonData naviData) {
        if (navManager != null && naviData != null) {
            navManager.setRouteData(naviData.routeData);
        }
    }

    @Override
    public void drawRoute(String jsonGps) {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (navManager != null) {
            navManager.setLocation(jsonGps);
        }
    }

    @Override
    public void drawRoute(NaviStep step) {
        MainThreadChecker.checkMainThread("nav_sdk");
        navManager.drawRoute(step);
    }

    @Override
    public void drawRoute(CurrentRouteInfo route, boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        navManager.drawRoute((RouteStep) route, b);
    }

    @Override
    public long getDuration() {
        MainThreadChecker.checkMainThread("nav_sdk");

        return navManager.getDuration();
    }

    public String getNaviVersion() {
        return navManager.getVersion();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        navManager.drawRoute(name, status, desc);
    }

    /**
     * Thread identity is checked by comparing ids with the main looper's thread. On the main
     * thread the update is applied at once; otherwise it is posted to the main handler and applied
     * on a later loop turn.
     */
    @Override
    public void onLocationChanged(final LocationInfo location, final int offset, final String api) {
        final PassengerController pc = this;
        if (pc.navManager != null) {
            if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                HWLog.log("passengerController", "onLocationChanged : " + location);

                pc.navManager.drawRoute(location, offset, api);
            } else {
                // The runnable reads navManager when it runs, not when it is posted.
                pc.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HWLog.log("passengerController", "onLocationChanged : " + location);
                        pc.navManager.drawRoute(location, offset, api);
                    }
                });
            }

        }
    }

    /**
     * Same main-thread routing as onLocationChanged, for a raw coordinate with accuracy and
     * heading.
     */
    @Override
    public void drawRoute(LatLng location, int offset, int maxAccuracy, float angle) {
        final PassengerController pc = this;
        if (pc.navManager != null) {
            if(Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
                HWLog.log("passengerController", "onLocationChanged : " + location + " ,index=" + offset + ",offset=" + maxAccuracy);

                pc.navManager.drawRoute(location, offset, maxAccuracy, angle);
            } else {
                pc.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HWLog.log("passengerController", "onLocationChanged : " + location + " ,index=" + offset + ",offset=" + maxAccuracy);
                        pc.navManager.drawRoute(location, offset, maxAccuracy, angle);
                    }
                });
            }

        }
    }

    /**
     * This and the next two overlay calls skip the main-thread check and only guard against a
     * missing overlay.
     */
    @Override
    public void drawRoute(LocationInfo info) {
        if (naviOverlay != null) {
            naviOverlay.drawRoute(info);
        }
    }

    @Override
    public List<DoublePoint> getRoutePoints() {
        if (naviOverlay != null) {
            return naviOverlay.getRoutePoints();
        }
        return null;
    }

    @Override
    public void drawRoute(String grpstr, int offset) {
        if (naviOverlay != null) {
            naviOverlay.drawRoute(grpstr, offset);
        }
    }

    @Override
    public void refreshRoute() {
        MainThreadChecker.checkMainThread("nav_sdk");
        navManager.refreshRoute();
    }

    @Override
    public boolean hasNaviOverlay() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return (naviOverlay != null);
    }

    /**
     * Each call destroys any existing overlay and builds a fresh one tied to navManager. A
     * viewport stored by drawRoute(int, int, int, int) while no overlay existed is applied to
     * every overlay created after that.
     */
    @Override
    public void setOverlayVisible() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (null != naviOverlay) {
            naviOverlay.destroy();
        }
        naviOverlay = new NaviOverlay();
        naviOverlay.setContext(navManager);
        if (hasPendingViewport) {
            naviOverlay.setViewport(pendingLeft, pendingTop, pendingRight, pendingBottom);
        }
    }


    @Override
    public void clearOverlays() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.clear();
        }

    }

    @Override
    public void recycle() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.recycle();
        }
    }

    @Override
    public boolean isNavigating() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isNavigating();
        }
        return false;
    }

    /**
     * Public variant with the main-thread check; the touch listener and restoreRunnable use
     * setRecenteredInternal, which has no such check.
     */
    @Override
    public void setRecentered(boolean f) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRecentered(f);
        }
    }

    public void setRecenteredInternal(boolean f){
        if(naviOverlay != null){
            naviOverlay.setRecenteredInternal(f);
        }
    }

    @Override
    public void setMapView(MapView mapView) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(mapView);
        }
    }

    @Override
    public void setPaddingBottom(int padding) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setPaddingBottom(padding);
        }
    }

    /**
     * Gestures count as enabled while no overlay exists.
     */
    @Override
    public boolean isGestureEnabled() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isGestureEnabled();
        }
        return true;
    }

    @Override
    public void setViaVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setViaVisible(visible);
        }
    }

    @Override
    public void setCompassVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setCompassVisible(visible);
        }
    }

    @Override
    public void setRouteVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteVisible(visible);
        }
    }

    @Override
    public void drawRoute(MapOverlayItem item) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(item);
        }
    }

    @Override
    public void setMarkerVisible(MapOverlayItem item) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setMarkerVisible(item);
        }
    }

    @Override
    public void zoomToFit() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.zoomToFit();
        }
    }

    /**
     * After drawing, the scale listener's baseline is seeded with the map's real level. A map at
     * 17 that then drops to 14 triggers onZoomOut instead of being compared with 0.
     */
    @Override
    public void drawRoute(DidiMap map, boolean needSafePoint) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(map, needSafePoint);
            lastScaleLevel = map.getScaleLevel();
        }
    }

    @Override
    public boolean containsPoint(String point) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.containsPoint(point);
        }
        return false;
    }

    /**
     * Even when called on the main thread, setMapLoaded runs on a later loop turn; a null map is
     * checked only when the runnable runs.
     */
    @Override
    public void postMapUpdate(final DidiMap map, final boolean mapLoaded) {
        MainThreadChecker.checkMainThread("nav_sdk");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != map) {
                    map.setMapLoaded(mapLoaded);
                }
            }
        });
    }

    @Override
    public void setNaviStyle(boolean f) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setNaviStyle(f);
        }
    }

    @Override
    public void setLaneVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setLaneVisible(visible);
        }

    }

    @Override
    public void drawRoute(int width, int height) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(width, height);
        }
    }

    @Override
    public void setRouteOverlayEnabled(boolean b) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteOverlayEnabled(b);
        }
    }

    /**
     * Holds the last viewport requested while no overlay existed; set only by drawRoute(int, int,
     * int, int) and read by setOverlayVisible.
     */
    private boolean hasPendingViewport = false;

    private int pendingLeft = 0;

    private int pendingTop = 0;

    private int pendingRight = 0;

    private int pendingBottom = 0;

    /**
     * With an overlay, the viewport is applied at once and the pending values are left untouched;
     * without one, it is stored for setOverlayVisible.
     */
    @Override
    public void drawRoute(int left, int top, int right, int bottom) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setViewport(left, top, right, bottom);
        } else {
            // support pending viewport setting, wait for creating overlay.
            pendingLeft = left;
            pendingTop = top;
            pendingRight = right;
            pendingBottom = bottom;
            hasPendingViewport = true;
        }
    }

    @Override
    public void setLaneStyle() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setLaneStyle();
        }
    }

    @Override
    public void drawRoute(List<LatLng> points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(points);
        }
    }

    @Override
    public void drawRoute(List<LatLng> points, List<playStateListener> states) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(points, false, states);
        }
    }

    @Override
    public void setRouteList(List<LatLng> points) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteList(points);
        }
    }

    @Override
    public void releaseOverlayView() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.destroy();
        }
    }

    /**
     * Returns 0 without an overlay, the same value the scale listener treats as no level.
     */
    @Override
    public int getScaleLevel() {
        MainThreadChecker.checkMainThread("nav_sdk");

        return (naviOverlay != null) ? naviOverlay.getScaleLevel() : 0;
    }

    /**
     * Levels of 0 or below are ignored.
     */
    @Override
    public void setScaleLevel(int scale) {
        MainThreadChecker.checkMainThread("nav_sdk");

        if (naviOverlay != null && scale > 0) {
            naviOverlay.setScaleLevel(scale);
        }
    }

    @Override
    public void setPointsVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setPointsVisible(visible);
        }
    }

    @Override
    public void setTrafficVisible(int visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setTrafficVisible(visible);
        }
    }

    @Override
    public void setDebugVisible(boolean visible) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setDebugVisible(visible);
        }
    }

    @Override
    public LatLng getCurrentPoint() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getCurrentPoint();
        }
        return null;
    }

    @Override
    public MapMarker getRouteInfo() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getRouteInfo();
        }
        return null;
    }

    @Override
    public void drawRoute(DidiMap map, LatLng nextStationPos, float percent) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(map, nextStationPos, percent);
        }
    }

    @Override
    public void drawRoute(LatLng pos, float offset, int maxAcc) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(pos, offset, maxAcc);
        }
    }

    @Override
    public void drawRoute(LatLng pos, float angle) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(pos, angle, 10000);
        }
    }

    @Override
    public boolean containsPoint(LatLng pos) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.containsPoint(pos);
        }
        return false;
    }

    @Override
    public boolean isRecentered() {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.isRecentered();
        }
        return false;
    }

    @Override
    public float getRouteLength(List<LatLng> seqs, List<playStateListener> listeners) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getRouteLength(seqs, listeners);
        }

        return 0;
    }

    @Override
    public float getDistance(List<LatLng> seq) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            return naviOverlay.getDistance(seq);
        }

        return 0;
    }

    /**
     * Reads only the local flag, not the manager or overlay.
     */
    @Override
    public boolean isRefreshing() {
        MainThreadChecker.checkMainThread("nav_sdk");
        return refreshing;
    }

    /**
     * Returns null when no view is bound or the view has no map yet.
     */
    private DidiMap getMap() {
        if (mapView != null && mapView.getMap() != null) {
            return mapView.getMap();
        }
        return null;
    }

    @Override
    public void drawRoute(CurrentRouteInfo info, List<CurrentRouteInfo> trafficInfo) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(info, trafficInfo);
        }
    }

    @Override
    public void setRouteSteps(List<String> steps) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setRouteSteps(steps);
        }
    }

    /**
     * refreshing is raised only when an overlay takes the style.
     */
    @Override
    public void setStyleName(String styleName) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.setStyleName(styleName);
            refreshing = true;
        }
    }

    @Override
    public void drawRoute(DidiMap.OnMapLoadListener onMapLoadListener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(onMapLoadListener);
        }
    }

    @Override
    public void drawRoute(NaviDataListener naviDataListener) {
        MainThreadChecker.checkMainThread("nav_sdk");
        if (naviOverlay != null) {
            naviOverlay.drawRoute(naviDataListener);
        }
    }

    // 触屏一定次数，复位地图
    //此处接收地图事件
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        // Counts drags since the last finger-down. Once more than RECENTRE_TOUCH_TIMES moves
        // arrive, each further event turns recentering off and restarts the restore timer, so
        // recentering returns RECENTRE_DELAY after the last such event.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchCount = 0;
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchCount++;
            }
            // touchCount is not reset on ACTION_UP, so the release event of a drag also restarts
            // the timer.
            if (touchCount > RECENTRE_TOUCH_TIMES && hasNaviOverlay()) {
                needsRecenter = isNavigating();
                setRecenteredInternal(false);
                handler.removeCallbacks(restoreRunnable);
                handler.postDelayed(restoreRunnable, recenterDelay);
            }
            // Returning false leaves the event unconsumed, so the map's own touch handling still
            // runs.
            return false;
        }

    };


    /**
     * Runs on the main handler after the delay. It turns recentering back on only when an overlay
     * exists and navigation was active when the user moved the map.
     */
    private Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {

            if (!hasNaviOverlay()) {
                return;
            }

            if (!needsRecenter) {
                return;
            }

            setRecenteredInternal(true);
        }
    };

    /**
     * On every gesture end, with no move count needed, this does the same as the touch listener:
     * it records whether navigation is active, turns recentering off and restarts the restore
     * timer.
     */
    private DidiMap.MapGestureListener mapGestureListener =
            // 此处接收地图手势事件
            new DidiMap.MapGestureListener() {

                @Override
                public void onGestureEnd() {
                    if (hasNaviOverlay()) {
                        needsRecenter = isNavigating();
                        setRecenteredInternal(false);
                        handler.removeCallbacks(restoreRunnable);
                        handler.postDelayed(restoreRunnable, recenterDelay);
                    }
                }

            };

}
