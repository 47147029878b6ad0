/*
 * Connects a navigation engine manager to a map view for the driver side. It forwards engine
 * callbacks to one UI listener, keeps a route overlay configured and drawn, and runs route and
 * traffic requests on background tasks. Route results go through setRoute into the engine, then to
 * the registered callbacks, then to an overlay redraw posted on the main thread. Failed requests
 * are retried by runnables posted on mainHandler with delays from retryDelay. Pushed, pulled and
 * event traffic all pass through handleTraffic. Setters called before createOverlay are held in
 * pending fields, and engine events reach the UI only after setNaviEventListener.
 */
package com.didi.hawiinav.driver;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.NaviLogRecorder;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawiinav.bubble.MapHelper;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.core.engine.callback.LinkReport;
import com.didi.hawiinav.core.support.guide.RouteSearchListener;
import com.didi.hawiinav.core.model.DriverNaviPrompt;
import com.didi.hawiinav.outer.navigation.LinkInfoListener;
import com.didi.hawiinav.outer.navigation.NavManager;
import com.didi.hawiinav.outer.navigation.NavState;
import com.didi.hawiinav.outer.navigation.NaviOverlay;
import com.didi.hawiinav.outer.navigation.NaviTrafficManager;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RouteDataParser;
import com.didi.hawiinav.outer.navigation.RouteResult;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.outer.navigation.TrafficPuller;
import com.didi.hawiinav.traffic.data.TrafficData;
import com.didi.map.constant.MapConfig;
import com.didi.map.driver.DriverCallbacks;
import com.didi.map.driver.IDriverController;
import com.didi.map.outer.map.CameraUpdates;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.OverlayOptions;
import com.didi.map.routing.RouteSegment;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NaviPrompt;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.json.TrafficResponse;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.LaneInfo;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviEvent;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NaviMarkerConfig;
import com.didi.navi.outer.navigation.NaviPoi;
import com.didi.navi.outer.navigation.NaviSegment;
import com.didi.navi.outer.navigation.NaviStatistics;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.NavigationListenerAdapter;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.RouteDetail;
import com.didi.navi.outer.navigation.RouteIdListener;
import com.didi.navi.outer.navigation.RouteNodeDetail;
import com.didi.navi.outer.navigation.TrafficDataListener;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

/**
 * 司机端路径管理类,绘制，导航引擎与地图UI的辅助
 */
public class DriverController implements RouteSearchListener, IDriverController {
    public static final int DEFAULT_VALUE = 15;
    /**
     * Most recently scheduled route retry. It is kept so it can be removed from mainHandler before
     * a new one is posted, and when pending requests are cancelled.
     */
    private RetryRunnable retryRunnable;
    /**
     * Pending retry for a NaviRequestTask. A failed navi request replaces it so that only one
     * retry stays queued.
     */
    private TrafficPullRunnable trafficPullRunnable;
    /**
     * Set when a traffic pull fails and cleared when pulled data arrives. While it is set,
     * onTrafficPush drops every push.
     */
    private boolean trafficPaused;
    /**
     * Timestamp of the last ETA batch passed to the engine. updateEta drops any batch that is not
     * strictly newer.
     */
    private long lastEtaTime;
    /**
     * Last off-route flag given to setNaviState. Each later location update passes it to
     * moveCamera again.
     */
    private boolean offRoute;
    /**
     * Marker options stored while no overlay exists. createOverlay applies them, and drawOnMap
     * applies them again after every draw, because this field is never cleared.
     */
    private OverlayOptions pendingOptions;
    /**
     * Position options stored while no overlay exists and applied when createOverlay builds one.
     */
    private OverlayOptions pendingPositionOptions;
    /**
     * Externally set code. A nonzero value makes the next retryDelay random and is then cleared.
     * Values in [20000, 30000) stop the retry chain in the result handlers.
     */
    private int backoffCode;
    /**
     * Remembered so that an overlay created later gets the same scale.
     */
    private float overlayScale;
    DriverCallbacks.ExtraRouteListener routeListener;
    private Context appContext = null;
    private NaviOverlay routeOverlay = null;
    private DriverCallbacks.NaviEventListener mapListener = null;
    /**
     * The in-flight route task. While it is non-null, RetryRunnable will not start another, and
     * handleRoutes clears it. It is read and written under syncLock.
     */
    private RouteRequestTask routeRequest = null;
    /**
     * The in-flight navi-mode task. While it is non-null, TrafficPullRunnable will not start
     * another. It is guarded by syncLock.
     */
    private NaviRequestTask naviRequest = null;
    private MapView mapView = null;
    /**
     * Route last handed to the engine. Traffic fetches, section lookups, totals and waypoint
     * trimming all read it.
     */
    private RouteStep currentRoute = null;
    private String requestTag = "";
    /**
     * Number of ACTION_MOVE events since the last ACTION_DOWN. It is used to tell a drag from a
     * tap.
     */
    private int moveCount = 0;
    /**
     * True when a drag or map move hid an overlay that was visible, so that restoreRunnable knows
     * to show it again.
     */
    private boolean restorePending = false;
    /**
     * Milliseconds of inactivity after the last drag before the overlay is shown again.
     */
    private int restoreDelay = 5000;
    /**
     * Main-looper handler. Retries, timers, restore and every overlay draw after a result run on
     * it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Private copy of the last fix from setLastLocation. Non-primary and navi requests take their
     * origin, speed, bearing and accuracy from it.
     */
    private NaviLocation lastLocation = null;
    private NaviLocation currentLocation = null;
    /**
     * Passed as the second point of requestRoutes. Searches for vehicle types other than "bus"
     * refuse to start while it is null.
     */
    private LatLng startPoint = null;
    private List<LatLng> waypoints = null;
    /**
     * Section index of the last selected route detail reported by the engine. buildTrafficNodes
     * keeps nodes at or beyond it. The value -1 means no detail has been selected yet.
     */
    private int passedIndex = -1;
    private String vehicleType = "";
    /**
     * Retries are allowed while retryCount <= this value. With the default of 27, the 28th failure
     * ends the chain.
     */
    private int maxRetryCount = 27;
    /**
     * When false, non-primary route results are not applied through the first setRoute call in
     * handleRoutes, and navi results do not notify routeSelectListener.
     */
    private boolean autoDisplay = true;
    /**
     * When false, link-info events from the engine do not trigger a primary route retry.
     */
    private boolean pullEnabled = true;
    /**
     * Incremented each time a retry runnable starts a task. It is reset to 0 on any non-null
     * result and on link info, and it selects the delay bucket in retryDelay.
     */
    private int retryCount = 0;
    /**
     * Zero-length array used only as a monitor for the task references and retry-counter updates.
     */
    private byte[] syncLock = new byte[0];
    /**
     * Set by stop() and cleared by resume(). Tasks check it before fetching and again before
     * handling results, so late results are discarded.
     */
    private boolean stopped = false;
    /**
     * These search options are passed unchanged to every requestRoutes call made by this class.
     */
    private boolean avoidHighway = false;
    private boolean naviMandatory = false;
    private boolean avoidCongestion = false;
    private boolean useTraffic = true;
    /**
     * True from the onPreExecute of a primary RouteRequestTask until its result is handled or
     * discarded.
     */
    private boolean requestInFlight = false;
    /**
     * Receives search start, results, failure, no-route and timeout events for primary requests
     * and navi-mode results.
     */
    private DriverCallbacks.RouteResultCallback routeCallback = null;
    /**
     * Receives search start and result events for non-primary route requests, navi-mode requests
     * and applyRouteData.
     */
    private DriverCallbacks.RouteSearchCallback trafficCallback = null;
    private IDriverController.RouteReadyListener routeSelectListener = null;
    /**
     * Current traffic fetch task. It is cancelled before a newer one is started.
     */
    private TrafficRequestTask trafficTask = null;
    /**
     * Time of the last non-null traffic response. trafficTimer measures silence from it.
     */
    private long lastTrafficTime = 0L;
    /**
     * Count of consecutive timer checks that found more than a minute without traffic.
     */
    private int timeoutStrikes = 0;
    /**
     * Set when the traffic timer has reported a timeout and stopped rescheduling itself. The next
     * handleTraffic restarts the timer.
     */
    private boolean trafficTimedOut = false;
    /**
     * Set when a wayout timeout has been signalled, either by networkTimeoutRunnable or by too
     * many primary retries, so that the next primary result can signal its end.
     */
    private boolean wayoutTimeoutActive = false;
    private NaviTrafficManager naviTrafficManager = null;
    private TrafficDataListener trafficListener = null;
    /**
     * Adapter that relays engine navigation events to mapListener. Each forward is null-checked
     * because the UI listener may be unset or replaced at any time.
     */
    private NavigationListener navigationListener = new NavigationListenerAdapter() {
        @Override
        public void onArrived(NavArrivedEventBackInfo info) {
            if (mapListener != null) {
                mapListener.onArrived(info);
            }
        }

        @Override
        public void onEnabledChanged(boolean enabled) {
            if (mapListener != null) {
                mapListener.setEnabled(enabled);
            }
        }

        @Override
        public void onRecalculating(boolean recalculating) {
            if (mapListener != null) {
                mapListener.onRecalculating(recalculating);
            }
        }

        @Override
        public void onRouteCleared() {
            if (mapListener != null) {
                mapListener.hideRouteInfo();
            }
        }

        @Override
        public void onSegmentUpdate(NaviSegment segment) {
            if (mapListener != null) {
                mapListener.hideRouteInfo();
            }
        }

        @Override
        public void onNaviStarted() {
            if (mapListener != null) {
                mapListener.onNaviStarted();
            }
        }

        @Override
        public void onNaviFinished() {
            if (mapListener != null) {
                mapListener.release();
            }
        }

        @Override
        public void onTurnInfo(LaneInfo laneInfo) {
            if (mapListener != null) {
                mapListener.showTurnInfo(laneInfo.title, laneInfo.icon, laneInfo.distance);
            }
        }

        @Override
        public void onLaneVisibilityChanged(boolean visible) {
            if (mapListener != null) {
                mapListener.setLaneVisible(visible);
            }
        }

        @Override
        public void onOffRoute() {
            if (mapListener != null) {
                mapListener.onOffRoute();
            }
        }

        @Override
        public void onSpeedLimit(int speed) {
            if (mapListener != null) {
                mapListener.showSpeedLimit(speed);
            }
        }

        @Override
        public void onIcon(String action, Drawable drawable) {
            if (mapListener != null) {
                mapListener.setIcon(action, drawable);
            }
        }

        @Override
        public void onTurnIcon(String action, Drawable drawable, int distance) {
            if (mapListener != null) {
                mapListener.showTurnInfo(action, drawable, distance);
            }
        }

        @Override
        public void onDetail(String title, LaneInfo laneInfo) {
            if (mapListener != null) {
                mapListener.showDetail(title, laneInfo);
            }
        }

        @Override
        public void onRerouteStart() {
            if (mapListener != null) {
                mapListener.onRerouteStart();
            }
        }

        @Override
        public void onRerouteEnd() {
            if (mapListener != null) {
                mapListener.onRerouteEnd();
            }
        }

        @Override
        public void onRouteDetail(String title, RouteDetail detail, RouteNodeDetail nodeDetail) {
            if (mapListener != null) {
                mapListener.showRouteDetail(title, detail, nodeDetail);
            }
            // Only a selected detail moves the passed-section marker that primary retries use to
            // drop waypoints already passed.
            if (detail != null && detail.selected) {
                passedIndex = detail.sectionIndex;
            }
        }

        @Override
        public void onTitle(String action, String title) {
            if (mapListener != null && title != null) {
                mapListener.showTitle(title);
            }
        }

        @Override
        public void onTextChanged(String action, int textId) {
            if (mapListener != null) {
                mapListener.showTextId(textId);
            }
        }

        @Override
        public void onDistanceToNextEvent(String action, int offset) {
            if (mapListener != null) {
                mapListener.onSetDistanceToNextEvent(offset);
            }
        }

        @Override
        public void onHighlightSegments(String title, int segmentIndex, long[] routeList) {
            if (mapListener != null) {
                mapListener.highlightSegments(segmentIndex, routeList);
            }
        }

        @Override
        public int onPrompt(NaviPrompt prompt) {
            if (mapListener != null && prompt != null) {
                mapListener.showPrompt(prompt.text);
            }
            // Returns 0 whether or not a listener was present.
            return 0;
        }

        @Override
        public void onSignalLost() {
            if (mapListener != null) {
                mapListener.onSignalLost();
            }
        }

        @Override
        public void onSectionChanged(int index) {
            if (mapListener != null) {
                mapListener.setSectionIndex(index);
            }
        }

        @Override
        public void onTrafficPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
            if (mapListener != null) {
                mapListener.drawTrafficPoints(indexes, points);
            }
        }

        @Override
        public void onMapReset() {
            if (mapListener != null) {
                mapListener.onMapReset();
            }
        }

        @Override
        public void onArriveDestination() {
            if (mapListener != null) {
                mapListener.onArriveDestination();
            }
        }

        @Override
        public void onEvent(NaviEvent event) {
            if (mapListener != null) {
                mapListener.showEvent(event);
            }
        }

        @Override
        public void onRouteRefresh() {
            if (mapListener != null) {
                mapListener.onRouteRefresh();
            }
        }

        @Override
        public void onCarPosition(LatLng position) {
            if (mapListener != null) {
                mapListener.updateCarPosition(position);
            }
        }

        @Override
        public void onTrafficUpdated() {
            if (mapListener != null) {
                mapListener.onTrafficUpdated();
            }
        }

        @Override
        public void onSegments(String title, ArrayList<NaviSegment> segments) {
            if (mapListener != null) {
                mapListener.showSegments(title, segments);
            }
        }

        @Override
        public void onTip(String tip) {
            if (mapListener != null) {
                mapListener.showTip(tip);
            }
        }

        @Override
        public void onNearDestination(boolean near) {
            if (mapListener != null) {
                mapListener.setNearDestination(near);
            }
        }

        @Override
        public void onArrivedEvent(String query, NavArrivedEventBackInfo info) {
            DriverCallbacks.NaviEventListener listener = mapListener;
        }

        @Override
        public void onResetCamera() {
            if (mapListener != null) {
                mapListener.resetCamera();
            }
        }

        @Override
        public void onCrossingChanged(boolean visible) {
            if (mapListener != null) {
                mapListener.setCrossingVisible(visible);
            }
        }

        @Override
        public void onToast(String message) {
            if (mapListener != null) {
                mapListener.showToast(message);
            }
        }

        @Override
        public void onMessage(String message) {
            if (mapListener != null) {
                mapListener.showMessage(message);
            }
        }

        @Override
        public void onParallelRoad(ParallelRoadInfo info) {
            DriverCallbacks.NaviEventListener listener = mapListener;
        }

        @Override
        public void onTrafficEvent(TrafficResponse traffic) {
            // The event payload is a serialized order-route response. Only a non-empty event list
            // is re-serialized and handed to the map, and parse errors are printed and dropped.
            if (traffic != null && traffic.eventData != null) {
                try {
                    OrderRouteApi.DriverOrderRouteRes result = OrderRouteApi.DriverOrderRouteRes.parseFrom(traffic.eventData);
                    if (result != null && result.getEvent() != null && result.getEvent().size() > 0) {
                        applyTrafficBytes(result.getEvent().toByteArray());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTrafficResult(NavigationTrafficResult result) {
        }

        @Override
        public void onLog(String message) {
        }

        @Override
        public void onCrossStart(boolean isCrossStart) {
        }
    };

    // 地图被拖动时暂时隐藏路线，稍后恢复
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A new touch resets the count, so only moves within one gesture accumulate.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                moveCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveCount++;
            }
            // The third move of a gesture counts as a drag: DOWN, MOVE, MOVE, MOVE gives moveCount
            // 3. Removing the earlier callback before posting means the overlay comes back
            // restoreDelay after the last move, not the first.
            if (moveCount > 2 && isRouteVisible()) {
                // The OR keeps the flag true across repeated hides. After the first hide
                // isOverlayVisible returns false, and without the OR restore would be cancelled.
                restorePending = restorePending || isOverlayVisible();
                setOverlayVisible(false);
                mainHandler.removeCallbacks(restoreRunnable);
                mainHandler.postDelayed(restoreRunnable, restoreDelay);
            }
            // Returning false leaves the event unconsumed, so the map still handles the gesture.
            return false;
        }
    };
    private int counter = 0;
    /**
     * Posted when a primary request starts, if wayout timeout is enabled, and removed when that
     * request's result is handled. If it fires first, it marks the timeout active so the later
     * result can report its end.
     */
    Runnable networkTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (routeCallback != null) {
                wayoutTimeoutActive = true;
                routeCallback.onWayoutTimeout();
                LaneVoiceUtils.startWayoutTimeout();
                HWLog.i("nv", "driver wayout network timeout start");
            }
        }
    };
    private Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The overlay reference is gone, so the pending restore has nothing to show and is
            // dropped.
            if (!isRouteVisible()) {
                restorePending = false;
                return;
            }
            // Nothing was visible before the drag, so nothing is shown again.
            if (!restorePending) {
                return;
            }
            restorePending = false;
            setOverlayVisible(true);
        }
    };
    /**
     * Same hide-and-restore logic as the touch listener, but driven by map move callbacks, with no
     * move-count threshold.
     */
    private DidiMap.OnMapMoveListener mapTouchListener = new DidiMap.OnMapMoveListener() {
        @Override
        public void onMapMove() {
            if (isRouteVisible()) {
                restorePending = restorePending || isOverlayVisible();
                setOverlayVisible(false);
                mainHandler.removeCallbacks(restoreRunnable);
                mainHandler.postDelayed(restoreRunnable, restoreDelay);
            }
        }
    };
    // 连续三次超过一分钟没有收到交通数据时上报超时
    Runnable trafficTimer = new Runnable() {
        @Override
        public void run() {
            // The timer reschedules itself every 65 seconds. Three consecutive checks that each
            // find more than 60 seconds since the last traffic trigger the report. The early
            // return then stops the chain and leaves trafficTimedOut set, so handleTraffic can
            // restart it.
            if (HWSystem.currentTime() - lastTrafficTime > 60000L) {
                timeoutStrikes++;
                if (timeoutStrikes >= 3) {
                    LaneVoiceUtils.reportTrafficTimeout();
                    timeoutStrikes = 0;
                    trafficTimedOut = true;
                    return;
                }
            } else {
                // Any traffic within the last minute resets the strike count, so the three strikes
                // must be consecutive.
                timeoutStrikes = 0;
            }
            mainHandler.postDelayed(trafficTimer, 65000L);
        }
    };
    /**
     * Each link-info report from the engine immediately starts a primary retry with a fresh
     * counter. Any queued retry is replaced, so two do not stack.
     */
    private LinkInfoListener navInfoListener = new LinkInfoListener() {
        @Override
        public void onLinkInfo(LinkReport.LinkInfo linkInfo) {
            if (!pullEnabled) {
                return;
            }
            retryCount = 0;
            if (retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable);
            }
            retryRunnable = new RetryRunnable(true);
            mainHandler.post(retryRunnable);
        }
    };
    /**
     * Each run cancels the previous fetch, fetches traffic for the current route serially, and
     * reposts itself 60 seconds later regardless of the outcome.
     */
    private Runnable trafficRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (trafficTask != null) {
                trafficTask.cancel(true);
            }
            RouteStep route = currentRoute;
            if (route != null && route.getRouteId() != null) {
                trafficTask = new TrafficRequestTask(route.getRouteId());
                trafficTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
            mainHandler.postDelayed(trafficRefreshRunnable, 60000L);
        }
    };
    /**
     * Padding from setPadding calls made before an overlay existed. createOverlay applies it once
     * and then clears the flag.
     */
    private boolean hasPendingPadding = false;
    private int pendingLeft = 0;
    private int pendingTop = 0;
    private int pendingRight = 0;
    private int pendingBottom = 0;
    private TrafficPuller.Callback pullCallback = new TrafficPuller.Callback() {
        @Override
        public boolean onTrafficData(long timestamp, byte[] data) {
            // Arriving data clears the pause flag set by a failed pull. The return value comes
            // from the traffic listener, and false is returned when none is set.
            trafficPaused = false;
            if (trafficListener != null) {
                return trafficListener.onTrafficData(timestamp, data);
            }
            return false;
        }

        @Override
        public void onPullFailed() {
            // A failed pull pauses push handling and restarts pulling in pull mode with the 120000
            // ms interval.
            trafficPaused = true;
            restartTrafficPull();
        }

        @Override
        public void onTrafficPulled(TrafficResponse traffic) {
            HWLog.i("BJW", "driverPullTraffic");
            handleTraffic(traffic);
        }
    };
    /**
     * Mutable center updated in place by location updates. Primary retries send it, converted, as
     * the current position.
     */
    LatLng defaultCenter = new LatLng(39.0, 116.0);
    private final NavManager navManager;
    private RouteDataParser trafficParser;

    /**
     * navManager must be built first because the parser and the traffic manager both take it. The
     * engine's route-search and link-info events are wired here, while navigation events are wired
     * in setNaviEventListener.
     */
    public DriverController(Context context) {
        appContext = context.getApplicationContext();
        // Static shared state: the application context is published and the session counter is
        // reset for every new controller.
        NavState.appContext = context.getApplicationContext();
        navManager = new NavManager(context, null);
        navManager.setRouteSearchListener(this);
        navManager.setLinkInfoListener(navInfoListener);
        trafficParser = new RouteDataParser(null, navManager);
        NavState.sessionCount = 0;
        naviTrafficManager = new NaviTrafficManager(navManager, trafficParser);
        naviTrafficManager.setPullCallback(pullCallback);
    }

    /**
     * The first check runs 65 seconds after this call, and the timed-out flag is cleared.
     */
    public void startTrafficTimer() {
        if (mainHandler != null) {
            mainHandler.postDelayed(trafficTimer, 65000L);
            trafficTimedOut = false;
        }
    }

    public void stopTrafficTimer() {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(trafficTimer);
        }
    }

    @Override
    public void setNaviEventListener(DriverCallbacks.NaviEventListener listener) {
        // The adapter is registered with both the engine and the parser only here, so no engine
        // events reach the UI before this call.
        this.mapListener = listener;
        if (navManager != null) {
            navManager.setNavigationListener(navigationListener);
        }
        trafficParser.setNavigationListener(navigationListener);
    }

    /**
     * Removes the overlay's drawing from the map but keeps the reference, so isRouteVisible stays
     * true and the overlay can be drawn again.
     */
    private void removeOverlay() {
        if (routeOverlay == null) {
            return;
        }
        routeOverlay.remove();
    }

    private void setDriverRetry(boolean start) {
        if (naviTrafficManager == null) {
            return;
        }
        naviTrafficManager.setRetry(start);
    }

    /**
     * Resets the traffic manager before switching its pull mode, so previous pull state does not
     * carry over.
     */
    private void setNaviTrafficMode(boolean start) {
        naviTrafficManager.reset();
        naviTrafficManager.setPullMode(start);
    }

    /**
     * Stops any running pull before starting one with the given intervals. Values of -1 are passed
     * through unchanged.
     */
    private void restartRequest(boolean pull, long cd, long td) {
        naviTrafficManager.stopPull();
        naviTrafficManager.startPull(pull, cd, td);
    }

    private void stopRouteTask() {
        naviTrafficManager.stop();
    }

    /**
     * Fallback used when a push cannot be used: pull mode is turned on with a 120000 ms first
     * interval and 0 for the second.
     */
    private void restartTrafficPull() {
        setNaviTrafficMode(true);
        restartRequest(true, 120000L, 0L);
    }

    /**
     * Order matters: the overlay is removed, then the old surface's touch listener and the old
     * map's move listener are cleared, then the overlay is detached, and only then are listeners
     * attached to the new view.
     */
    @Override
    public void setMapView(MapView mapView) {
        try {
            removeOverlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.mapView != null) {
            View view = null;
            // Scans the children for the first SurfaceView. If none is found, view ends as null
            // and no listener is touched.
            for (int index = 0, count = this.mapView.getChildCount(); index < count; ++index) {
                view = this.mapView.getChildAt(index);
                if (view != null) {
                    if (view instanceof SurfaceView) {
                        break;
                    }
                    view = null;
                }
            }
            if (view != null) {
                view.setOnTouchListener(null);
            }
        }

        DidiMap oldMap = currentMap();
        if (oldMap != null) {
            oldMap.setOnMapMoveListener((DidiMap.OnMapMoveListener) null);
        }

        // The overlay is detached only when one exists.
        if (this.mapView != null && isRouteVisible()) {
            detachMapView(this.mapView);
            this.mapView = null;
        }
        this.mapView = mapView;
        if (mapView == null)
            return;
        View view = null;
        for (int index = 0, count = mapView.getChildCount(); index < count; ++index) {
            // this.mapView already equals the new view at this point, so the scan runs over the
            // new view's children.
            view = this.mapView.getChildAt(index);
            if (view != null) {
                if (view instanceof SurfaceView) {
                    break;
                }
                view = null;
            }
        }

        // Touch and map-move listeners are installed only when the new view contains a SurfaceView
        // child.
        if (view != null) {
            view.setOnTouchListener(touchListener);
            DidiMap newMap = currentMap();
            if (newMap != null) {
                newMap.setOnMapMoveListener(mapTouchListener);
            }
        }
    }

    @Override
    public void setVehicleType(String type) {
        vehicleType = type;
    }

    @Override
    public void setMarkerConfig(NaviMarkerConfig markerConfig) {
        navManager.setMarkerConfig(markerConfig);
    }

    @Override
    public void refreshRoute() {
        navManager.refreshRoute();
    }

    /**
     * Vehicles of type "bus" may search without a start point. resume() clears a previous stop()
     * so the new task is not discarded. Retry false makes this a non-primary request, so its
     * result goes to trafficCallback.
     */
    @Override
    public synchronized boolean searchRoute() {
        if (!vehicleType.equals("bus") && startPoint == null) {
            return false;
        }
        NaviStatistics.increaseRequestCount();
        NaviStatistics.clearEventData();
        resume();
        RouteRequestTask task = new RouteRequestTask();
        task.setRetry(false);
        task.setWaypoints(waypoints);
        task.execute(new Void[0]);
        return true;
    }

    /**
     * Mode 3 runs a navi-mode request using request type 7. Any other mode behaves exactly like
     * searchRoute.
     */
    @Override
    public boolean searchRouteWithMode(int mode) {
        if (!vehicleType.equals("bus") && startPoint == null) {
            return false;
        }
        NaviStatistics.increaseRequestCount();
        NaviStatistics.clearEventData();
        resume();
        if (mode == 3) {
            new NaviRequestTask().execute(new Void[0]);
        } else {
            RouteRequestTask task = new RouteRequestTask();
            task.setRetry(false);
            task.setWaypoints(waypoints);
            task.execute(new Void[0]);
        }
        return true;
    }

    /**
     * Cancels queued route requests before starting guidance, starts the traffic silence timer and
     * marks the overlay as navigating. With traffic push enabled, pulling is restarted with -1
     * intervals and pull mode is then turned off. Otherwise only pull mode is turned on.
     */
    @Override
    public void startNavi() {
        HWLog.i("hw", "drivercontroller: startNavi");
        HawaiiUtils.trace("导航引擎回调.进入轻导航");
        NaviStatistics.setPushFlag(0);
        cancelPendingRequests();
        startTrafficTimer();
        if (navManager != null) {
            navManager.startNavigation();
            if (routeOverlay != null)
                routeOverlay.setNavigating(true);
            else
                LaneVoiceUtils.logError("DriverController:naviOverlay == null");
        } else
            LaneVoiceUtils.logError("DriverController:naviManager == null");
        DidiMap map = currentMap();
        if (map != null) {
            MapConfig.apply(map);
        }
        if (AppUtils.isTrafficPushEnabled()) {
            restartRequest(true, -1L, -1L);
            setNaviTrafficMode(false);
        } else {
            setNaviTrafficMode(true);
        }
    }

    /**
     * Stops traffic pulling, queued route retries and the silence timer before stopping the engine
     * and telling the overlay.
     */
    @Override
    public void stopNavi() {
        stopRouteTask();
        cancelPendingRequests();
        stopTrafficTimer();
        if (navManager != null) {
            navManager.stopNavigation();
            if (routeOverlay != null)
                routeOverlay.onNavigationStopped();
        }
        HawaiiUtils.trace("导航引擎回调.退出轻导航");
    }

    /**
     * Restarts the silence timer if it had given up, and records the arrival time. It then
     * forwards event bytes and ETAs to the engine. Map traffic bytes are applied only when
     * hasTrafficData is set, even if they are null.
     */
    @Override
    public void handleTraffic(TrafficResponse traffic) {
        if (trafficTimedOut)
            startTrafficTimer();
        if (traffic != null) {
            lastTrafficTime = HWSystem.currentTime();
            forwardRawData(traffic.eventData, traffic.eventTime);
            updateEta(traffic.etas, traffic.etaTime);
            if (traffic.hasTrafficData) {
                if (traffic.trafficData == null)
                    HWLog.i("hw", "Drivercontroller TrafficEvent setTrafficData 调用 size = 0");
                else
                    HWLog.i("hw", "Drivercontroller TrafficEvent setTrafficData 调用 size = " + traffic.trafficData.length);
                applyTrafficBytes(traffic.trafficData);
            }
        }
    }

    /**
     * Rejects missing or empty ETA lists and any batch whose time is not strictly newer. For
     * example, with lastEtaTime 1000, a batch at time 1000 is dropped and one at 1001 is applied.
     */
    private void updateEta(List<Integer> etas, long time) {
        if ((etas == null || navManager == null || etas.size() <= 0)) {
            HWLog.i("BJW", "Etas=null");
            return;
        }
        if (time - lastEtaTime <= 0) {
            HWLog.i("BJW", "overtime_eta");
            return;
        }
        lastEtaTime = time;
        int[] eInts = new int[etas.size()];
        for (int i = 0; i < etas.size(); i++) {
            // A null entry is logged and leaves 0 in that slot, so the array keeps its positions.
            if (etas.get(i) != null)
                eInts[i] = etas.get(i);
            else
                HWLog.i("BJW", "bad_etadata");
        }
        navManager.setEtas(eInts);
    }

    public void forwardRawData(byte[] dataTrafficEvent, long timestamp) {
        if (navManager != null && dataTrafficEvent != null) {
            navManager.setTrafficEventData(dataTrafficEvent, timestamp);
        }
    }

    @Override
    public void onTrafficPush(byte[] traffic) {
        // Pushes are ignored after a failed pull until pulled data clears the pause.
        if (trafficPaused) {
            HWLog.i("BJW", "DriverTrafficbandon");
            return;
        }
        if (traffic != null && traffic.length > 0) {
            // The push is parsed against the engine's current route id. A parse result of null, or
            // an empty push, falls back to pull mode.
            TrafficResponse response = trafficParser.parsePushTraffic(navManager.getRouteInfo().getRouteId(), traffic);
            if (response == null) {
                restartTrafficPull();
            } else {
                // A next-pull interval of 5000 ms or less is replaced by 120000 ms: 3000 becomes
                // 120000, while 10000 is kept.
                if (response.nextPullInterval <= 5000) {
                    response.nextPullInterval = 2 * 60 * 1000;
                }
                // A good push turns retry off and reschedules the pull using the server's interval
                // before the data is applied.
                setDriverRetry(false);
                restartRequest(true, response.nextPullInterval, -1L);
                HWLog.i("BJW", "driverPushTraffic");
                handleTraffic(response);
            }
        } else {
            restartTrafficPull();
        }
    }

    public void applyTrafficBytes(byte[] traffic) {
        // The data reaches the map only when traffic events are enabled and a map is attached.
        // Otherwise it is dropped.
        if (AppUtils.isTrafficEventEnabled()) {
            DidiMap map = currentMap();
            if (map != null) {
                map.setTrafficEventData(traffic);
            }
        }
    }

    @Override
    public void setJsonConfig(NaviJsonConfig config) {
        if (navManager != null) {
            navManager.setJsonConfig(config);
        }
        trafficParser.setJsonConfig(config);
    }

    @Override
    public void setSessionInfo(String msg) {
        if (navManager != null) {
            navManager.setSessionInfo(msg);
            NaviLogRecorder.record(msg);
        }
    }

    @Override
    public void setRouteIdListener(RouteIdListener listener) {
        navManager.setRouteIdListener(listener);
    }

    /**
     * Prefers the engine's cached route with the same id when that copy has route data. Otherwise
     * the given object is used, and it must be a RouteStep because it is cast to one.
     */
    @Override
    public void setRoute(CurrentRouteInfo route, boolean isOffRoute) {
        HWLog.i("hw", "driverController: setRoute " + route + ", isOffRoute=" + isOffRoute);
        NaviStatistics.setPushFlag(0);
        if (navManager != null && route != null) {
            RouteStep tempRoute = navManager.getRouteById(Long.valueOf(route.getRouteId()).longValue());
            currentRoute = (RouteStep) (tempRoute != null && tempRoute.routeData != null ? tempRoute : route);
            this.navManager.setRoute(currentRoute, isOffRoute);
        }
    }

    @Override
    public long getRequestId() {
        return navManager.getRequestId();
    }

    @Override
    public CurrentRouteInfo getCurrentRoute() {
        return currentRoute;
    }

    @Override
    public long getCurrentRouteId() {
        return navManager.getCurrentRouteId();
    }

    public RouteResult requestRetryRoutes() {
        // A retry reuses the engine's stored request id, request parameters and match points, with
        // defaultCenter as the current position.
        return trafficParser.requestRetryRoutes(1, 1, 0, navManager.getRequestId(),
                navManager.getRequestParams(), navManager.getMatchPoints(),
                MapHelper.convertLatLng(defaultCenter), getInitState());
    }

    public RouteResult requestRoutes(Context context, LatLng from, LatLng to, float speed, boolean avoidHighway,
            boolean avoidCongestion, boolean useTraffic, boolean mock, List<LatLng> passPoints, int bearing,
            float accuracy, String vehicleType, int requestType) throws Exception {
        // Appends 0 and the engine's current request id to the caller's arguments.
        return trafficParser.requestRoutes(context, from, to, speed, avoidHighway, avoidCongestion, useTraffic, mock,
                passPoints, bearing, accuracy, vehicleType, requestType, 0, navManager.getRequestId());
    }

    public void showPrompt(NaviPrompt prompt) {
        navManager.showPrompt(prompt);
    }

    @Override
    public String getDebugInfo() {
        return navManager.getDebugInfo();
    }

    /**
     * Uses the current route's total time. Without a route it falls back to the engine's remaining
     * time, and to 0 without an engine.
     */
    @Override
    public long getTotalTime() {
        if (currentRoute != null) {
            return currentRoute.getTotal().getTime();
        } else if (navManager != null) {
            return navManager.getRemainingTime();
        }
        return 0L;
    }

    /**
     * Same fallback order as getTotalTime, with the engine's remaining distance truncated to int.
     */
    public int getTotalDistance() {
        if (currentRoute != null) {
            return currentRoute.getTotal().getDistance();
        } else if (navManager != null) {
            return (int) navManager.getRemainingDistance();
        }
        return 0;
    }

    @Override
    public void setAutoRelease(boolean release) {
        navManager.setAutoRelease(release);
    }

    @Override
    public void setDestination(NaviPoi poi) {
        navManager.setDestination(poi);
    }

    @Override
    public void setFollowCar(boolean follow) {
        navManager.setFollowCar(follow);
    }

    @Override
    public void setDebugGuiding(boolean debugGuiding) {
        navManager.setDebugGuiding(debugGuiding);
    }

    /**
     * Stores the off-route flag for later location updates and applies it now through moveCamera.
     */
    @Override
    public void setNaviState(boolean isNavi, boolean isOffRoute) {
        this.offRoute = isOffRoute;
        moveCamera(defaultCenter, isOffRoute);
    }

    /**
     * Logs on the caller's thread, then does the work on the main thread. defaultCenter is updated
     * in place, the off-route flag is applied again, and the fix is forwarded to the engine. A
     * null location is only logged.
     */
    @Override
    public void onLocationChanged(final NaviLocation location, final int errType, final String errMsg) {
        try {
            if (location != null) {
                HWLog.i("hawsdk", "driveController " + location.getLongitude() + ":" + location.getLatitude() + ":"
                        + location.getBearing() + ":" + location.provider + ":" + location.getTime());
            } else {
                HWLog.i("hawsdk", "driveController location=null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (location != null) {
                        HWLog.i("hawsdk", "driveController " + location.getLongitude() + ":" + location.getLatitude() + ":"
                                + location.getBearing() + ":" + location.provider + ":" + location.getTime());
                        defaultCenter.latitude = location.getLatitude();
                        defaultCenter.longitude = location.getLongitude();
                        moveCamera(defaultCenter, offRoute);
                        navManager.onLocationChanged(location, errType, errMsg);
                    } else {
                        HWLog.i("hawsdk", "driveController location=null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing unless offRoute is true and a map is attached. It then posts setOffRoute and an
     * overlay refresh, so a false value never reaches the map from here.
     */
    private void moveCamera(final LatLng latLng, final boolean offRoute) {
        final DidiMap map = currentMap();
        if (map != null && offRoute) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (map != null) {
                            map.setOffRoute(offRoute);
                            if (routeOverlay != null) {
                                routeOverlay.refresh();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void clearRoute() {
        // The local route is cleared first, so getTotalTime and section lookups fall back at once.
        currentRoute = null;
        navManager.clearRoute();
    }

    @Override
    public void setPassPoints(List<LatLng> points) {
        trafficParser.setPassPoints(points);
    }

    public void setTrafficData(TrafficData trafficData) {
        navManager.setTrafficData(trafficData);
    }

    /**
     * True means an overlay object exists, not that it is currently shown on the map.
     */
    @Override
    public boolean isRouteVisible() {
        return (routeOverlay != null);
    }

    /**
     * Each call replaces the overlay with a new one built on the engine. Pending padding is
     * applied once and then dropped, and the stored scale and options are applied. The options
     * stay stored and are applied again on later creations.
     */
    @Override
    public void createOverlay() {
        routeOverlay = new NaviOverlay(navManager);
        HWLog.i("DirectionMarkerBug", "createOverlay overlay=" + routeOverlay);
        if (hasPendingPadding) {
            routeOverlay.setPadding(pendingLeft, pendingTop, pendingRight, pendingBottom);
            hasPendingPadding = false;
        }
        routeOverlay.setLineStyle(1);
        routeOverlay.setScale(overlayScale);
        OverlayOptions options = pendingOptions;
        if (options != null) {
            routeOverlay.setMarkerOptions(options);
        }
        if (pendingPositionOptions != null) {
            routeOverlay.setPositionOptions(pendingPositionOptions);
        }
    }

    @Override
    public void resetOverlay() {
        if (routeOverlay != null) {
            routeOverlay.reset();
        }
    }

    @Override
    public boolean isOverlayVisible() {
        if (routeOverlay != null) {
            return routeOverlay.isVisible();
        }
        return false;
    }

    @Override
    public void setEndMarkerVisible(boolean showEndMarker) {
        if (routeOverlay != null) {
            routeOverlay.setEndMarkerVisible(showEndMarker);
        }
    }

    @Override
    public void setOverlayVisible(boolean show) {
        if (routeOverlay != null) {
            routeOverlay.setVisible(show);
        }
    }

    @Override
    public void detachMapView(MapView mapView) {
        if (routeOverlay != null) {
            routeOverlay.detach(mapView);
        }
    }

    @Override
    public void setProgress(int progress) {
        if (routeOverlay != null)
            routeOverlay.setProgress(progress);
    }

    @Override
    public boolean isInitialized() {
        HWLog.i("nv", "drivercontroller nav  parse navi data mandatory ++++ " + naviMandatory);
        return naviMandatory;
    }

    /**
     * Reports true when there is no overlay.
     */
    @Override
    public boolean isLineVisible() {
        if (routeOverlay != null) {
            return routeOverlay.isLineVisible();
        }
        return true;
    }

    @Override
    public void setLineVisible(boolean visible) {
        if (routeOverlay != null) {
            routeOverlay.setLineVisible(visible);
        }
    }

    @Override
    public void setOverlayEnabled(boolean enabled) {
        if (routeOverlay != null) {
            routeOverlay.setEnabled(enabled);
        }
    }

    /**
     * Options given while an overlay exists go straight to it and are not stored for a later
     * overlay.
     */
    @Override
    public void setMarkerOptions(OverlayOptions options) {
        if (routeOverlay != null) {
            routeOverlay.setMarkerOptions(options);
        } else {
            pendingOptions = options;
        }
    }

    @Override
    public void setPositionOptions(OverlayOptions position) {
        if (routeOverlay != null) {
            routeOverlay.setPositionOptions(position);
        } else {
            pendingPositionOptions = position;
        }
    }

    @Override
    public void clearOverlay() {
        if (routeOverlay != null) {
            routeOverlay.clear();
        }
    }

    /**
     * If the overlay is bound to a different map, its drawing is removed first. When there is no
     * overlay, the field access throws, the catch swallows it, and the null check below skips
     * drawing.
     */
    @Override
    public void drawOnMap(DidiMap map, boolean isDrawLine) {
        try {
            if (routeOverlay.map != map) {
                removeOverlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (routeOverlay != null) {
            routeOverlay.draw(map, isDrawLine);
            OverlayOptions options = pendingOptions;
            if (options != null) {
                routeOverlay.setMarkerOptions(options);
            }
        }
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        if (routeOverlay != null) {
            routeOverlay.setTrafficVisible(visible);
        }
    }

    @Override
    public void setStartMarkerVisible(boolean visible) {
        if (routeOverlay != null) {
            routeOverlay.setStartMarkerVisible(visible);
        }
    }

    @Override
    public void setLineWidth(int routeWidth, int routeEdgeWidth) {
        if (routeOverlay != null) {
            routeOverlay.setLineWidth(routeWidth, routeEdgeWidth);
        }
    }

    @Override
    public void setArrowVisible(boolean visible) {
        if (routeOverlay != null) {
            routeOverlay.setArrowVisible(visible);
        }
    }

    /**
     * Without an overlay, the padding is stored and createOverlay applies it.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (routeOverlay != null) {
            routeOverlay.setPadding(left, top, right, bottom);
        } else {
            pendingLeft = left;
            pendingTop = top;
            pendingRight = right;
            pendingBottom = bottom;
            hasPendingPadding = true;
        }
    }

    @Override
    public void switch3D() {
        if (routeOverlay != null) {
            routeOverlay.switch3D();
        }
    }

    public void restoreViewMode() {
        if (routeOverlay != null) {
            routeOverlay.resetViewMode();
        }
    }

    @Override
    public void drawPoints(List<LatLng> pointList) {
        if (routeOverlay != null) {
            routeOverlay.drawSegments(pointList, null);
        }
    }

    /**
     * Rotation and skew are reset to 0 and any camera animation is stopped before the segments are
     * drawn.
     */
    @Override
    public void drawSegments(List<LatLng> pointsList, List<RouteSegment> segmentList) {
        if (routeOverlay != null) {
            if (currentMap() != null) {
                currentMap().setRotateAngle(0.0F);
                currentMap().setSkewAngle(0.0F);
                currentMap().stopAnimation();
            }
            routeOverlay.drawSegments(pointsList, segmentList);
        }
    }

    /**
     * Turns a section number into the node's route index. For example, with three nodes, section 1
     * draws from nodes.get(1).routeIndex. An out-of-range section or a null node draws all
     * segments instead, and nothing is drawn when there is no current route.
     */
    @Override
    public void drawSectionSegments(List<LatLng> pointsList, List<RouteSegment> segmentList, int sect) {
        if (routeOverlay == null) return;
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getNodes();
            if (nodes != null && sect >= 0 && sect < nodes.size()) {
                NavigationNodeDescriptor node = nodes.get(sect);
                if (node != null) {
                    routeOverlay.drawSectionSegments(pointsList, segmentList, node.routeIndex);
                    return;
                }
            }
            drawSegments(pointsList, segmentList);
        }
    }

    @Override
    public void drawLine(List<LatLng> pointList) {
        if (routeOverlay != null) {
            routeOverlay.drawLine(pointList);
        }
    }

    @Override
    public void removeRouteLine() {
        if (routeOverlay != null) {
            routeOverlay.remove();
        }
    }

    @Override
    public int getIsolatedSection() {
        if (routeOverlay != null) {
            return routeOverlay.getIsolatedSection();
        }
        return 0;
    }

    @Override
    public void setSection(int section) {
        // Section values of 0 or below are ignored.
        if (routeOverlay != null && section > 0) {
            routeOverlay.setSection(section);
        }
    }

    @Override
    public LatLng getCarPosition() {
        if (routeOverlay != null) {
            return routeOverlay.getCarPosition();
        }
        return null;
    }

    @Override
    public MapMarker getCarMarker() {
        if (routeOverlay != null) {
            return routeOverlay.getCarMarker();
        }
        return null;
    }

    @Override
    public void setMiddleImage(DidiMap map, LatLng middleImgPos, float stickRadius) {
        if (routeOverlay != null) {
            routeOverlay.setMiddleImage(map, middleImgPos, stickRadius);
        }
    }

    @Override
    public void setMiddleImagePosition(LatLng middleImgPos, float stickRadius) {
        if (routeOverlay != null) {
            routeOverlay.setMiddleImagePosition(middleImgPos, stickRadius);
        }
    }

    @Override
    public boolean containsPoint(LatLng point) {
        if (routeOverlay != null) {
            return routeOverlay.contains(point);
        }
        return false;
    }

    @Override
    public boolean isDrawn() {
        if (routeOverlay != null) {
            return routeOverlay.isDrawn();
        }
        return false;
    }

    @Override
    public void setScale(float scale) {
        // The scale is stored so that an overlay created later uses it too.
        overlayScale = scale;
        if (routeOverlay != null) {
            routeOverlay.setScale(scale);
        }
    }

    @Override
    public float getLineLength(List<LatLng> pointList) {
        if (routeOverlay != null) {
            return routeOverlay.getLength(pointList, null);
        }
        return 0.0F;
    }

    @Override
    public float getSegmentsLength(List<LatLng> pointList, List<RouteSegment> segmentList) {
        if (routeOverlay != null) {
            return routeOverlay.getLength(pointList, segmentList);
        }
        return 0.0F;
    }

    public void drawMatchedSegments(List<LatLng> pointList, List<RouteSegment> segmentList, IDriverController.match_info point) {
        if (routeOverlay != null) {
            routeOverlay.drawMatchedSegments(pointList, segmentList, point);
        }
    }

    @Override
    public void drawMatchedSectionSegments(List<LatLng> pointList, List<RouteSegment> segmentList, int sect, IDriverController.match_info point) {
        // Same section-to-route-index lookup and fallback as drawSectionSegments, with the match
        // info passed along.
        if (routeOverlay == null) return;
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getNodes();
            if (nodes != null && sect >= 0 && sect < nodes.size()) {
                NavigationNodeDescriptor node = nodes.get(sect);
                if (node != null) {
                    routeOverlay.drawMatchedSectionSegments(pointList, segmentList, node.routeIndex, point);
                    return;
                }
            }
            drawMatchedSegments(pointList, segmentList, point);
        }
    }

    @Override
    public float getSectionLength(List<LatLng> pointList, List<RouteSegment> segmentList, int sect) {
        // Returns 0 without an overlay or a route. An out-of-range section measures all segments.
        if (routeOverlay == null) return 0.0F;
        if (getCurrentRoute() != null) {
            List<NavigationNodeDescriptor> nodes = getCurrentRoute().getNodes();
            if (nodes != null && sect >= 0 && sect < nodes.size()) {
                NavigationNodeDescriptor node = nodes.get(sect);
                if (node != null) {
                    return routeOverlay.getSectionLength(pointList, segmentList, node.routeIndex);
                }
            }
            return getSegmentsLength(pointList, segmentList);
        }
        return 0.0F;
    }

    @Override
    public void setLastLocation(NaviLocation point) {
        // A null fix is ignored. Fields are copied into an instance owned by this class, so later
        // changes to the caller's object do not reach route requests. The fix's time is not
        // copied.
        if (point == null) return;
        if (lastLocation == null) {
            lastLocation = new NaviLocation();
        }
        lastLocation.latitude = point.latitude;
        lastLocation.longitude = point.longitude;
        lastLocation.bearing = point.bearing;
        lastLocation.speed = point.speed;
        lastLocation.provider = point.provider;
        lastLocation.accuracy = point.accuracy;
    }

    /**
     * 仅用于司机端设置默认起点
     */
    @Override
    public void setStartPoint(LatLng defaultLocation) {
        // Only the coordinates are copied, into a new object. The engine's start is reset so that
        // it picks up the new point.
        if (defaultLocation == null) return;
        startPoint = new LatLng(defaultLocation.latitude, defaultLocation.longitude);
        if (navManager != null)
            navManager.resetStart();
    }

    @Override
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public void setAutoDisplay(boolean autoDisplay) {
        this.autoDisplay = autoDisplay;
    }

    @Override
    public void setRouteCallback(DriverCallbacks.RouteResultCallback callback) {
        this.routeCallback = callback;
    }

    @Override
    public void setTrafficCallback(DriverCallbacks.RouteSearchCallback callback) {
        this.trafficCallback = callback;
    }

    @Override
    public void setRouteSelectListener(IDriverController.RouteReadyListener routeSelect) {
        this.routeSelectListener = routeSelect;
    }

    @Override
    public void setPullEnabled(boolean enable) {
        this.pullEnabled = enable;
    }

    @Override
    public void resume() {
        stopped = false;
    }

    @Override
    public boolean isRequestInFlight() {
        return requestInFlight;
    }

    /**
     * In-flight tasks still finish, but both fetch and result handling check the stopped flag and
     * discard their work.
     */
    @Override
    public void stop() {
        cancelPendingRequests();
        stopped = true;
    }

    /**
     * Cancels the route task and its parser call, and clears the reference so a later
     * RetryRunnable can start a new one. It also removes a queued route retry. A navi-mode task is
     * not affected.
     */
    private void cancelPendingRequests() {
        synchronized (syncLock) {
            if (routeRequest != null) {
                routeRequest.cancelRequest();
                routeRequest = null;
            }
            if (mainHandler != null && retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable);
            }
        }
    }

    @Override
    public void setWaypoints(List<LatLng> points) {
        waypoints = points;
    }

    // 只保留尚未经过的途经点
    private List<LatLng> buildTrafficNodes() {
        // Example: with passedIndex 2 and node route indexes 0, 1, 2, 3, the nodes at 2 and 3 are
        // kept. A null result makes the retry keep its own waypoints.
        if (waypoints == null)
            return null;
        int passed = passedIndex;
        if (passed < 0)
            return null;
        RouteStep route = currentRoute;
        if (route == null)
            return null;
        List<NavigationNodeDescriptor> nodes = route.getNodes();
        if (nodes == null)
            return null;
        int nodesSize = nodes.size();
        if (nodesSize <= 0)
            return null;
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < nodesSize; ++i) {
            NavigationNodeDescriptor node = nodes.get(i);
            if (node != null && node.routeIndex >= passed) {
                points.add(new LatLng(node.point.latitude, node.point.longitude));
            }
        }
        return points;
    }

    @Override
    public void setBackoffCode(int state) {
        backoffCode = state;
    }

    /**
     * A pending backoff code wins once and gives a random delay from 45000 up to 120000 ms, then
     * it is cleared. Otherwise delays grow with retryCount: 0–1 give 5 s, 2–6 give 10 s, 7–11 give
     * 15 s, 12–16 give 30 s, 17–21 give 60 s, 22–26 give 120 s, and 27 or more give 300 s. For
     * example, retryCount 8 waits 15000 ms.
     */
    private int retryDelay(int retryCount) {
        if (backoffCode != 0) {
            backoffCode = 0;
            return (int) (Math.random() * 75000.0 + 45000.0);
        }
        if (retryCount < 2)
            return 5000;
        if (retryCount < 7)
            return 10000;
        if (retryCount < 12)
            return 15000;
        if (retryCount < 17)
            return 30000;
        if (retryCount < 22)
            return 60000;
        if (retryCount < 27)
            return 120000;
        return 300000;
    }

    @Override
    public boolean isSupported() {
        if (navManager != null)
            return navManager.isSupported();
        return false;
    }

    /**
     * Returns -1 when there is no engine.
     */
    @Override
    public int getInitState() {
        if (navManager != null)
            return navManager.getInitState();
        return -1;
    }

    @Override
    public void onSelectRoute(long routeId, List<Long> pathIds, int switchType) {
        // Switches only when a current route exists, the id differs, and the engine knows the
        // requested id. The overlay is cleared and redrawn with the new route.
        if (navManager != null) {
            RouteStep route = currentRoute;
            if (route != null && routeId != Long.valueOf(route.getRouteId()).longValue()) {
                RouteStep nextRoute = navManager.getRouteById(routeId);
                if (nextRoute != null) {
                    currentRoute = nextRoute;
                    navManager.setRoute(nextRoute, false);
                    if (routeOverlay != null) {
                        routeOverlay.clearRoutes();
                        routeOverlay.drawRoute(nextRoute, true, false);
                    }
                }
            }
        }
    }

    @Override
    public int getSectionTime(int id) {
        RouteStep route = currentRoute;
        if (route != null && route.getNodes() != null) {
            int size = currentRoute.getNodes().size();
            // An id below the node count reads that section. An id equal to the count returns the
            // route total. For example, with three nodes, id 3 gives the total time. Other ids
            // give 0.
            if (id < size && size >= 0) {
                return currentRoute.getSection(id).getTime();
            }
            if (id == size) {
                return currentRoute.getTotal().getTime();
            }
        }
        return 0;
    }

    @Override
    public int getSectionDistance(int id) {
        RouteStep route = currentRoute;
        if (route != null && route.getNodes() != null) {
            int size = currentRoute.getNodes().size();
            // Same indexing as getSectionTime, using distances.
            if (id < size && size >= 0) {
                return currentRoute.getSection(id).getDistance();
            }
            if (id == size) {
                return currentRoute.getTotal().getDistance();
            }
        }
        return 0;
    }

    @Override
    public boolean selectRoute(int routeIndex) {
        if (navManager != null) {
            navManager.selectRoute(routeIndex);
            return true;
        }
        return false;
    }

    /**
     * All parsed routes are reported to trafficCallback with the return code. The first route
     * becomes the current route, not off route, and the overlay is redrawn on the main thread
     * without the navigation flag.
     */
    @Override
    public void applyRouteData(byte[] data) {
        if (navManager != null) {
            RouteResult result = trafficParser.parseRoutes(data);
            if (result != null) {
                ArrayList<RouteStep> routes = result.routes;
                DriverCallbacks.RouteSearchCallback callback = this.trafficCallback;
                if (callback != null) {
                    callback.onRouteResult(NavigationWrapper_V2.getArrayList(routes), String.valueOf(result.retCode));
                }
                if (routes != null && routes.size() > 0) {
                    setRoute(routes.get(0), false);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (routeOverlay != null) {
                                DidiMap map = currentMap();
                                routeOverlay.draw(map, false);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setTrafficListener(TrafficDataListener listener) {
        this.trafficListener = listener;
    }

    /**
     * Requires an overlay, a view, a map and a known car position. The camera is not locked when
     * the view mode is 2.
     */
    public void lockCar(int mode) {
        if (routeOverlay == null) {
            return;
        }
        if (mapView == null) {
            return;
        }
        DidiMap map = currentMap();
        if (map == null)
            return;
        LatLng latLng = routeOverlay.getCarPosition();
        if (latLng == null)
            return;
        if (NaviConfig.viewMode != 2) {
            map.animateCamera(CameraUpdates.lockTo(latLng, mode));
        }
    }

    @Override
    public void setRouteListener(DriverCallbacks.ExtraRouteListener routeListener) {
        this.routeListener = routeListener;
    }

    @Override
    public void setBubbleVisible(boolean isVisible) {
        if (routeOverlay != null) {
            routeOverlay.setBubbleVisible(isVisible);
        } else {
            Log.e("DriverController", "Please call createOverlay() first");
        }
    }

    /**
     * Returns null when no view is attached or the view has no map yet. Every map operation here
     * goes through it.
     */
    private DidiMap currentMap() {
        MapView view = this.mapView;
        if (view != null && view.getMap() != null) {
            return this.mapView.getMap();
        }
        return null;
    }

    @Override
    public void onSearchReplaceRoute(int preRouteId, String operateInfo, boolean isFromServer) {
    }

    @Override
    public void onStatusUpdate(String status, int code, String message) {
    }

    @Override
    public void setDisabled(boolean disable) {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setSimulateNavi(boolean simulate) {
    }

    /**
     * Fetches traffic for one route id on a background thread and applies it on the main thread.
     */
    class TrafficRequestTask extends MapTask {
        String routeId = "";

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchTraffic((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleTrafficResult((TrafficResponse) result);
        }

        public TrafficRequestTask(String routeId) {
            this.routeId = routeId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns null for a null or empty id. Otherwise it requests traffic using the engine's
         * current traffic version and timestamp.
         */
        protected TrafficResponse fetchTraffic(Void... params) {
            HWLog.i("hw", "DriverController TrafficReqTask get trafficdata");
            String id = routeId;
            return id != null && !id.equals("") && navManager != null
                    ? trafficParser.fetchTraffic(routeId, true, navManager.getTrafficVersion(), navManager.getTrafficTimestamp())
                    : null;
        }

        protected void handleTrafficResult(TrafficResponse traffic) {
            // The result is checked against the id captured at construction, so a response for a
            // route that has since been replaced is ignored.
            super.onPostExecute(traffic);
            // 只处理当前路线的数据，丢弃过期结果
            if (routeId != null && currentRoute != null && currentRoute.getRouteId() != null
                    && routeId.equals(currentRoute.getRouteId())) {
                DriverController.this.handleTraffic(traffic);
            }
        }
    }

    /**
     * Starts a navi-mode request unless one is already running, and counts the attempt. The check
     * and the increment share the lock, so two queued runs cannot both start a task.
     */
    private class TrafficPullRunnable implements Runnable {
        public TrafficPullRunnable() {
        }

        @Override
        public void run() {
            synchronized (syncLock) {
                if (naviRequest != null) {
                    return;
                }
                retryCount++;
                naviRequest = new NaviRequestTask();
            }
            naviRequest.execute(new Void[0]);
        }
    }

    /**
     * A primary retry re-requests using the engine's stored request and prefers the waypoints not
     * yet passed. A non-primary retry repeats a fresh search with a copy of the configured
     * waypoints.
     */
    private class RetryRunnable implements Runnable {
        private boolean primary = false;

        public RetryRunnable(boolean type) {
            primary = type;
        }

        @Override
        public void run() {
            // routeRequest is claimed under the lock, so a concurrent retry sees it and returns.
            synchronized (syncLock) {
                if (routeRequest != null) {
                    return;
                }
                retryCount++;
                routeRequest = new RouteRequestTask();
                if (primary) {
                    if (waypoints != null) {
                        List<LatLng> points = buildTrafficNodes();
                        if (points != null && points.size() > 0) {
                            routeRequest.setWaypoints(points);
                        }
                    }
                    routeRequest.setRetry(true);
                } else {
                    if (waypoints != null) {
                        routeRequest.setWaypoints(new ArrayList<LatLng>(waypoints));
                    }
                    routeRequest.setRetry(false);
                }
                routeRequest.execute(new Void[0]);
            }
        }
    }

    /**
     * Route request on a background task. The primary flag selects the engine retry path with
     * routeCallback or the fresh search path with trafficCallback, both in fetchRoutes and in
     * handleRoutes.
     */
    class RouteRequestTask extends MapTask {
        private boolean primary = true;
        private String errorMessage = "";
        private String errorCode = "";
        private List<LatLng> waypoints = null;
        private boolean cancelled = false;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchRoutes((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleRoutes((ArrayList<RouteStep>) result);
        }

        /**
         * Stops on either the controller-wide stop or this task's own cancelRequest.
         */
        private boolean isStopped() {
            return stopped || cancelled;
        }

        public void cancelRequest() {
            cancelled = true;
            // The parser's current request is cancelled as well, so the blocking fetch can return
            // early.
            trafficParser.cancel();
        }

        public void setWaypoints(List<LatLng> viaPoints) {
            this.waypoints = viaPoints;
        }

        public synchronized void setRetry(boolean retry) {
            primary = retry;
        }

        /**
         * The primary path arms the network timeout, if enabled, and calls requestRetryRoutes. Any
         * exception, including one from a null result, leaves null routes and error code "-1". The
         * non-primary path needs either the "bus" type or a stored fix, and otherwise returns
         * null.
         */
        protected ArrayList<RouteStep> fetchRoutes(Void... params) {
            ArrayList<RouteStep> routes = null;
            if (isStopped()) {
                return null;
            }
            if (primary) {
                if (navManager == null) {
                    return null;
                }
                try {
                    if (AppUtils.isWayoutTimeoutEnabled()) {
                        mainHandler.postDelayed(networkTimeoutRunnable, AppUtils.getWayoutTimeoutSeconds() * 1000);
                    }
                    RouteResult result = requestRetryRoutes();
                    routes = result.routes;
                    errorMessage = result.message;
                    errorCode = String.valueOf(result.retCode);
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
                return routes;
            }
            if (params != null && (vehicleType.equals("bus") || lastLocation != null)) {
                LatLng curPoint;
                int angle;
                float speed;
                float accuracy;
                if (lastLocation != null) {
                    speed = lastLocation.speed;
                    curPoint = new LatLng(lastLocation.latitude, lastLocation.longitude);
                    angle = (int) lastLocation.bearing;
                    accuracy = lastLocation.accuracy;
                } else {
                    curPoint = null;
                    speed = 0.0F;
                    angle = 0;
                    accuracy = 0.0F;
                }
                try {
                    RouteResult result = requestRoutes(appContext, curPoint, startPoint, speed,
                            avoidHighway, avoidCongestion, useTraffic, false, waypoints, angle, accuracy, vehicleType, 0);
                    if (result != null) {
                        routes = result.routes;
                        errorMessage = result.message;
                        if (result.navInfo != null) {
                            HWLog.i("nv", "driver parse navi data mandatory ++++ " + result.navInfo.mandatory);
                            // The mandatory flag from the response is kept and reported by
                            // isInitialized.
                            naviMandatory = result.navInfo.mandatory;
                        }
                        errorCode = String.valueOf(result.retCode);
                    }
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
            }
            return routes;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void handleRoutes(ArrayList<RouteStep> routes) {
            super.onPostExecute(routes);
            // The timeout is cancelled for every outcome, so it only fires while a fetch is slow.
            mainHandler.removeCallbacks(networkTimeoutRunnable);

            if (isStopped()) {
                requestInFlight = false;
                synchronized (syncLock) {
                    routeRequest = null;
                }
                return;
            }

            // The first route is applied when auto display is on, or always for primary requests.
            // Listener exceptions are swallowed so that result handling continues.
            if ((autoDisplay || primary) && routes != null && routes.size() != 0) {
                setRoute(routes.get(0), primary);
                if (routeSelectListener != null) {
                    try {
                        routeSelectListener.onRouteReady(primary, routes.get(0));
                    } catch (Exception e) {
                    }
                }
            }

            synchronized (syncLock) {
                // The reference is cleared before the retry logic, so a retry posted below is not
                // blocked.
                routeRequest = null;
            }

            if (!primary) {
                if (trafficCallback != null) {
                    trafficCallback.onRouteResult(NavigationWrapper_V2.getArrayList(routes), errorCode);
                }
                // Any non-null result counts as success, even an empty list: the counter resets
                // and no retry follows. Only a null result, from an exception or a skipped fetch,
                // reaches the retry logic.
                if (routes != null) {
                    retryCount = 0;
                    if (routes.size() > 0) {
                        setRoute(routes.get(0), false);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (routeOverlay != null) {
                                    DidiMap map = currentMap();
                                    routeOverlay.draw(map, false);
                                }
                            }
                        });
                    }
                    return;
                }
                // With the default limit, a retryCount of 28 ends the chain and reports a null
                // result.
                boolean mayRetry = retryCount <= maxRetryCount;
                if (backoffCode >= 20000 && backoffCode < 30000) {
                    backoffCode = 0;
                    mayRetry = false;
                }
                if (!mayRetry) {
                    if (trafficCallback != null) {
                        trafficCallback.onRouteResult(null, errorCode);
                    }
                    return;
                }
                if (isStopped()) {
                    isAvailable();
                    return;
                }
                if (retryRunnable != null) {
                    mainHandler.removeCallbacks(retryRunnable);
                }
                retryRunnable = new RetryRunnable(false);
                mainHandler.postDelayed(retryRunnable, retryDelay(retryCount));
            } else {
                requestInFlight = false;
                if (routeCallback != null) {
                    // The third argument is true only when retryCount equals 1. An empty list also
                    // triggers onNoRoute.
                    routeCallback.onRoutesResult(NavigationWrapper_V2.getArrayList(routes), errorCode, retryCount == 1);
                    if (AppUtils.isWayoutTimeoutEnabled() && wayoutTimeoutActive) {
                        wayoutTimeoutActive = false;
                        LaneVoiceUtils.endWayoutTimeout();
                        HWLog.i("nv", "driver wayout network timeout end");
                    }
                    if (routes != null && routes.size() == 0) {
                        routeCallback.onNoRoute();
                    }
                }
                // Results carrying either of these two codes get no prompt, no route update and no
                // retry.
                if (!errorCode.equals("31005") && !errorCode.equals("20014")) {
                    // An empty list prompts the driver to enter the planned route. It is still a
                    // non-null result, so it resets the counter and ends without a retry.
                    if (routes != null && routes.size() == 0) {
                        NaviPrompt prompt = new DriverNaviPrompt();
                        prompt.text = "请驶入规划路线";
                        showPrompt(prompt);
                    }
                    if (routes != null) {
                        retryCount = 0;
                        if (routes.size() > 0) {
                            setRoute(routes.get(0), true);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (routeOverlay != null) {
                                        DidiMap map = currentMap();
                                        routeOverlay.draw(map, true);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    // The retry budget and the backoff range are checked as in the non-primary
                    // branch, before the error-code list below can veto the retry.
                    boolean mayRetry = retryCount <= maxRetryCount;
                    if (backoffCode >= 20000 && backoffCode < 30000) {
                        backoffCode = 0;
                        mayRetry = false;
                    }
                    int errCode = Integer.valueOf(errorCode);
                    // 这些错误码不再重试
                    boolean retry = (errCode == 30009
                            || errCode == 30011
                            || errCode == 40000
                            || errCode == 30012
                            || errCode == 30014
                            || errCode == 31005
                            || (errCode >= 20000 && errCode < 30000))
                            ? false : mayRetry;
                    // When no retry follows, search failure is reported to routeCallback.
                    if (!retry) {
                        if (routeCallback != null) {
                            routeCallback.onSearchFailed();
                        }
                        isAvailable();
                        return;
                    }
                    if (isStopped()) {
                        isAvailable();
                        return;
                    }
                    if (retryRunnable != null) {
                        mainHandler.removeCallbacks(retryRunnable);
                    }
                    // When enough retries have failed and wayout timeout is enabled, the timeout
                    // is signalled before the next retry. A later successful primary result
                    // signals its end.
                    if (AppUtils.isWayoutTimeoutEnabled()
                            && retryCount >= AppUtils.getWayoutRetryLimit()) {
                        wayoutTimeoutActive = true;
                        if (routeCallback != null) {
                            routeCallback.onWayoutTimeout();
                        }
                        LaneVoiceUtils.startWayoutTimeout();
                        HWLog.i("nv", "driver wayout network retry over 3 start");
                    }
                    retryRunnable = new RetryRunnable(true);
                    mainHandler.postDelayed(retryRunnable, retryDelay(retryCount));
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // A primary request marks itself in flight and clears the wayout flag. It reports the
            // engine's init state once, then resets the shared value to 0 so later searches report
            // 0.
            if (primary) {
                requestInFlight = true;
                wayoutTimeoutActive = false;
                if (routeCallback != null) {
                    int navInitState = NavState.navInitState;
                    routeCallback.onSearchStart(navInitState);
                    NavState.navInitState = 0;
                }
            } else if (trafficCallback != null) {
                trafficCallback.onSearchStart();
            }
            super.onPreExecute();
        }
    }

    /**
     * Navi-mode request with request type 7. Results go to onNaviRoutesResult, and success updates
     * only the engine's route data instead of calling setRoute. Failures are retried through
     * TrafficPullRunnable with the shared counter and delays.
     */
    class NaviRequestTask extends MapTask {
        private String errorMessage = "";
        private String errorCode = "";
        private List<LatLng> waypoints = null;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchRoutes((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleRoutes((ArrayList<RouteStep>) result);
        }

        private boolean isStopped() {
            return stopped;
        }

        protected ArrayList<RouteStep> fetchRoutes(Void... params) {
            ArrayList<RouteStep> routes = null;
            if (isStopped()) {
                return null;
            }
            // Uses the same origin rules as the non-primary route request: the "bus" type may
            // search without a stored fix.
            if (params != null && (vehicleType.equals("bus") || lastLocation != null)) {
                LatLng curPoint;
                int angle;
                float speed;
                float accuracy;
                if (lastLocation != null) {
                    speed = lastLocation.speed;
                    curPoint = new LatLng(lastLocation.latitude, lastLocation.longitude);
                    angle = (int) lastLocation.bearing;
                    accuracy = lastLocation.accuracy;
                } else {
                    curPoint = null;
                    speed = 0.0F;
                    angle = 0;
                    accuracy = 0.0F;
                }
                try {
                    RouteResult result = requestRoutes(appContext, curPoint, startPoint, speed,
                            avoidHighway, avoidCongestion, useTraffic, false, waypoints, angle, accuracy, vehicleType, 7);
                    if (result != null) {
                        routes = result.routes;
                        errorMessage = result.message;
                        if (result.navInfo != null) {
                            HWLog.i("nv", "driver parse navi data mandatory ++++ " + result.navInfo.mandatory);
                            naviMandatory = result.navInfo.mandatory;
                        }
                        errorCode = String.valueOf(result.retCode);
                    }
                } catch (Exception e) {
                    errorMessage = e.getMessage();
                    errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
            }
            return routes;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void handleRoutes(ArrayList<RouteStep> routes) {
            super.onPostExecute(routes);
            if (isStopped()) {
                requestInFlight = false;
                synchronized (syncLock) {
                    naviRequest = null;
                }
                return;
            }
            // Only notifies the listener. It does not replace the current route.
            if (autoDisplay && routes != null && routes.size() != 0 && routeSelectListener != null) {
                try {
                    routeSelectListener.onRouteReady(false, routes.get(0));
                } catch (Exception e) {
                }
            }
            synchronized (syncLock) {
                naviRequest = null;
            }
            if (routeCallback != null) {
                routeCallback.onNaviRoutesResult(NavigationWrapper_V2.getArrayList(routes), errorCode);
            }
            // Any non-null result ends the chain. Only a non-empty one hands its first route's
            // data to the engine.
            if (routes != null) {
                retryCount = 0;
                if (navManager != null && routes != null && routes.size() > 0) {
                    navManager.updateRouteData(routes.get(0).routeData);
                }
                return;
            }
            // A null result retries under the same limit and backoff rules as route requests. When
            // retrying stops, the failure is reported to trafficCallback.
            boolean mayRetry = retryCount <= maxRetryCount;
            if (backoffCode >= 20000 && backoffCode < 30000) {
                backoffCode = 0;
                mayRetry = false;
            }
            if (!mayRetry) {
                if (trafficCallback != null) {
                    trafficCallback.onRouteResult(null, errorCode);
                }
                return;
            }
            if (isStopped()) {
                isAvailable();
                return;
            }
            if (trafficPullRunnable != null) {
                mainHandler.removeCallbacks(trafficPullRunnable);
            }
            trafficPullRunnable = new TrafficPullRunnable();
            mainHandler.postDelayed(trafficPullRunnable, retryDelay(retryCount));
        }

        @Override
        protected void onPreExecute() {
            if (trafficCallback != null) {
                trafficCallback.onSearchStart();
            }
            super.onPreExecute();
        }
    }
}
