/*
 * Drives the map page shown while the driver waits for a passenger, on top of the shared trip
 * presenter. onStartWithOrder stores the order, sets up reporting, runs the base start, then
 * starts a short pickup timer and passenger-location polling. onStop tears these down in reverse.
 * Navigation starts when the page becomes visible and the auto-start settings allow it, unless
 * completeRecognize blocks it. The passenger poller pulls routes from the host through
 * passengerProvider and pushes updates to passengerListener, which reports status and draws
 * passenger points. Voice prompts go out through the NavEventCenter bus.
 */
package com.didi.nav.sdk.driver.waitpage.presenter;

import android.os.CountDownTimer;

import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.setting.sdk.SettingsLoader;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.data.RoutePoint;
import com.didi.nav.sdk.common.data.VoiceEvent;
import com.didi.nav.sdk.common.event.NavEventCenter;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.common.widget.navi.NavViewListeners;
import com.didi.nav.sdk.driver.data.NavSource;
import com.didi.nav.sdk.driver.data.event.ViewEvent;
import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;
import com.didi.nav.sdk.driver.order.trip.TripCallbacks;
import com.didi.nav.sdk.driver.order.trip.TripCallbacks.TripPanel;
import com.didi.nav.sdk.driver.psglocation.PassengerLocationManager;
import com.didi.nav.sdk.driver.psglocation.PassengerLocationPoller;
import com.didi.nav.sdk.driver.utils.DriverConfig;
import com.didi.nav.sdk.driver.utils.LocationUtils;
import com.didi.nav.sdk.driver.utils.OmegaReporter;
import com.didi.nav.sdk.driver.utils.completeRecognize;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.map.maprouter.sdk.base.BaseOrder;
import com.didichuxing.map.maprouter.sdk.base.NavOrder;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of the navigation page shown while the driver waits.
 */

public class WaitBusinessPresenter extends TripBasePresenter implements
        WaitContract.PageListener {

    private static final String TAG = "NavWaitBusinessPresenter ";
    /**
     * Set by a cast in onStartWithOrder and null before that; most accessors below dereference it
     * directly.
     */
    private NavOrder order;
    private PassengerLocationManager passengerLocator;
    /**
     * Non-null only between startPickupTimer, when the timer is enabled, and cancelPickupTimer.
     */
    private CountDownTimer pickupTimer = null;
    private RouteCallback routeCallback;
    /**
     * Starts at -1 and is replaced whenever setPassengerLimit is called.
     */
    private int passengerLimit = -1;

    private Navigator navigator;

    public WaitBusinessPresenter(TripPanel host, String title, int style) {
        super(host, title, style);
        // The host must also implement Navigator, or this cast throws ClassCastException while the
        // presenter is being built.
        navigator = (Navigator) host;
        navigator.init();
    }

    @Override
    public void onStartWithOrder(final BaseOrder order) {
        // A null order stays null and skips startName; a BaseOrder that is not a NavOrder makes
        // this cast throw.
        this.order = (NavOrder) order;
        if (this.order != null) {
            startName = this.order.getStartInfo().name;
        }

        // Reporting for the scene is set up before the base start runs; onStop resets and ends the
        // same scene.
        OmegaExtParams.setSourcePage(1);
        OmegaReporter.reportStage(DEFAULT_INTENTION_SCENE, "wait");
        OmegaReporter.setup(context, DEFAULT_INTENTION_SCENE);

        super.onStartWithOrder(order);

        // Runs after the base start, because refreshPassengerLocator calls navView.getMap() when
        // it first builds a locator, so navView must be set by then.
        startPickupTimer();
        refreshPassengerLocator();

        NavLog.log(TAG, "onStart()");
    }

    @Override
    protected int getNavSource() {
        return NavSource.NORMAL_NAV.getCode();
    }

    @Override
    public void onStop() {
        OmegaReporter.reset();
        OmegaReporter.end(DEFAULT_INTENTION_SCENE);

        // Timer, polling and locator are released in that order, and both stop and destroy clear
        // passengerStarted, so a later start builds a new locator.
        cancelPickupTimer();
        stopGetPassenger();
        destroyPassengerLocator();

        if (navView != null) {
            // Detaches the listener that setupNavigator installed, so navView no longer forwards
            // voice events here.
            navView.setVoiceListener(null);
        }

        // Cleared so the next getRouteCallback call builds a new callback bound to the current
        // panel host.
        this.routeCallback = null;

        super.onStop();

        NavLog.log(TAG, "onStop()");
    }

    @Override
    public void onOffsetChanged(int offset) {
        super.onOffsetChanged(offset);
        // A new offset changes the visible area, so the car and passenger markers are refitted to
        // it.
        zoomToBestView();
        OmegaReporter.flush();
    }

    @Override
    protected void onLocationUpdated(LatLng novLatLng,
                                     List<NavigationNodeDescriptor> passedLinks, String tips) {
        navView.setDestination(novLatLng);
        // The car marker follows each location update; when the order has an end point, that point
        // is set as the marker's extra position.
        carMarker.setPosition(novLatLng, 99);
        if (getEndLatLng() != null) {
            carMarker.setExtraPosition(getEndLatLng(), 98);
        }
    }

    @Override
    protected void onPageVisible(final boolean isVisible) {
        // Becoming visible starts navigation only when shouldAutoStart holds, while becoming
        // hidden always calls refreshNavigation(false). With auto-start off, showing the page does
        // nothing.
        if (isVisible) {
            if (shouldAutoStart()) {
                refreshNavigation(true);
            }
        } else {
            refreshNavigation(false);
        }
    }

    private void refreshNavigation(boolean override) {
        if (navView != null) {
            startNavigation(override);
        }
    }

    /**
     * Does nothing without an order, or when completeRecognize finds the driver already at the
     * start point; in those cases neither the order nor the voice prompt sees a navigation start.
     */
    @Override
    protected void startNavigation(boolean override) {
        if (order == null) {
            return;
        }

        // The check runs before any reporting, so blocked attempts send no flag.
        if (completeRecognize.shouldBlockNavi(context,
                getStartLatLng(),
                order.getStartInfo().name, true)) {
            return;
        }

        if (flagEnabled) {
            OmegaReporter.reportFlag(context, DEFAULT_INTENTION_SCENE, "1");
        }
        // The base start runs first, then the order is told, then the start prompt is spoken.
        super.startNavigation(override);
        order.onNavigationStart();
        final String msg = context.getResources().getString(R.string.nav_start_text);
        VoiceEvent voiceWaitEvent = new VoiceEvent(msg);
        dispatchMessage(voiceWaitEvent);
    }

    @Override
    protected TripCallbacks.NavCallback getRouteCallback() {
        // Built lazily on first use, so navView must be set by then; later calls reuse it until
        // onStop clears it.
        if (routeCallback == null) {
            routeCallback = new RouteCallback(navView.getPanelHost());
        }

        return routeCallback;
    }

    @Override
    protected LatLng getCurrentLocation() {
        return LocationUtils.getCurrentLatLng(context);
    }

    /**
     * These accessors assume an order is set; they are called only after onStartWithOrder has stored one.
     */
    @Override
    protected LatLng getStartLatLng() {
        return toLatLng(order.getStartInfo());
    }

    @Override
    protected NaviPoi getCarPoi() {
        // Only the point is filled in, taken from the device's current location.
        NaviPoi poi = new NaviPoi();
        poi.point = getCurrentLocation();
        return poi;
    }

    @Override
    protected NaviPoi getStartPoi() {
        return toNaviPoi(order.getStartInfo());
    }

    private LatLng getEndLatLng() {
        return toLatLng(order.getEndInfo());
    }

    @Override
    protected RoutePoint getStartPoint() {
        return toStartPoint(order.getStartInfo());
    }

    @Override
    protected void setupNavigator() {
        // Turns on global guidance and tracking, then installs the voice and visibility listeners
        // that onStop later detaches.
        NavigationGlobal.setGuideEnabled(true);
        navView.setPanelMode(1);
        navView.setTrackingEnabled(true);
        navView.setVoiceListener(new NavViewListeners.VoiceEventListener() {
            @Override
            public void onEvent(VoiceEvent event) {
                // Voice events of type 17 are reported as pickup events
                if (event != null && event.getType() == 17) {
                    OmegaReporter.reportEvent(DEFAULT_INTENTION_SCENE,
                            navView == null ? "" : navView.getOrderId(),
                            event.getData(),
                            "pickup");
                }

                // With override enabled, every event is forwarded; otherwise only events whose
                // getDataSize() is 1 are forwarded. An event with data size 2 and override off is
                // dropped, although a type 17 event is still reported first.
                if (navView.isOverrideEnabled()) {
                    dispatchMessage(event);
                } else {
                    if (event.getDataSize() == 1) {
                        dispatchMessage(event);
                    }
                }

            }

            @Override
            public void onMessage(String s) {
            }
        });
        navView.setVisibilityListener(new NavViewListeners.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isShown) {
                // Passenger drawings are shown or hidden together with the navigation view.
                if (passengerLocator != null) {
                    passengerLocator.setDrawingVisible(isShown);
                }
            }
        });
    }

    @Override
    protected void onNavigationRouteChanged(List<NavigationNodeDescriptor> passedLinks) {
        // Each route change shows the route, lifts the route limit with -1 and reapplies the
        // navigation mode from settings.
        navView.setRouteVisible(true);
        NavigationGlobal.setRouteEnabled(true);
        navView.setZoomEnabled(true);
        navView.setRouteLimit(-1);
        NavigationGlobal.setNavMode(
                SettingsLoader.getInstance(context).getNavMode());
    }

    @Override
    protected void onRouteInfoUpdated(CurrentRouteInfo currentRouteInfo) {

    }

    @Override
    protected void onNavigationEnd(boolean byUser, LatLng endPos) {
        // The order learns of every end; the finish prompt is spoken only when the user did not
        // end navigation.
        if (order != null) {
            order.onNavigationEnd();
        }
        if (!byUser) {
            final String msg = context.getResources().getString(R.string.nav_finish_text);
            dispatchMessage(new VoiceEvent(msg));
        }
    }

    @Override
    protected void setPassengerLimit(int limit) {
        // Storing a new limit also re-evaluates polling, starting or stopping it based on the
        // order.
        this.passengerLimit = limit;
        refreshPassengerLocator();
    }

    private PassengerLocationPoller.PassengerListListener passengerListener =
            new PassengerLocationPoller.PassengerListListener() {
                @Override
                public void onPassengerListUpdate(final List<PassengerInfo> updatedRoutes) {
                    // A null or empty update is ignored entirely; a non-empty one is reported,
                    // marked and stored before passenger points are drawn relative to the start
                    // point.
                    if (updatedRoutes != null && updatedRoutes.size() > 0) {
                        DriverConfig.reportStatus(order,
                                "wait",
                                DEFAULT_INTENTION_SCENE);
                        DriverConfig.markStatus(order,
                                "wait",
                                DEFAULT_INTENTION_SCENE);
                        DriverConfig
                                .updateRoutes(updatedRoutes, DEFAULT_INTENTION_SCENE, false);
                        if (updatedRoutes != null && !updatedRoutes.isEmpty()
                                && passengerLocator != null
                                && navView != null) {
                            passengerLocator.getPassengerPoints(updatedRoutes,
                                    getStartLatLng(),
                                    navView.isRouteVisible(),
                                    navView.isOverrideEnabled(), DEFAULT_INTENTION_SCENE);
                        }
                    }
                }
            };

    private PassengerLocationPoller.PassengerInfoProvider passengerProvider =
            new PassengerLocationPoller.PassengerInfoProvider() {
                @Override
                public List<PassengerInfo> getPassengerInfoList() {
                    // The poller pulls its passenger list from the host; with no host it gets
                    // null.
                    if (navigator != null) {
                        return navigator.getRoutes();
                    } else {
                        return null;
                    }
                }
            };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgViewEvent(ViewEvent event) {
        // EventBus delivers this on the main thread. A null event, or one that is not visible,
        // hides the host.
        if (navigator == null) {
            return;
        }
        if (event != null && event.isVisible()) {
            navigator.show();
        } else {
            navigator.hide();
        }
    }

    @Override
    protected List<DriverRouteParamReq.RouteParam> getRouteParams() {
        return null;
    }

    private boolean shouldAutoStart() {
        // Auto-start needs a context, driver mode 101 from settings and the auto-start setting
        // turned on; all three must hold.
        return context != null
                && SettingsLoader.getInstance(context)
                .getDriverMode() == 101
                && SettingsLoader.getInstance(context)
                .isAutoStart();
    }

    @Override
    protected void dispatchMessage(VoiceEvent voiceEvent) {
        // A null event, or a bus that is not yet available, is dropped without error.
        if (voiceEvent != null && NavEventCenter.getInstance().getBus() != null) {
            NavEventCenter.getInstance().getBus().dispatch(voiceEvent, null);
        }
    }

    @Override
    protected void onPanelToggled(boolean expanded) {
        // Expanding shows the status and passengers and sets panelShown. Collapsing hides
        // passengers but resets the status only while panelShown is false. In this class,
        // panelShown is only ever set to true. A collapse before any expand resets the status;
        // after the first expand, later collapses leave it as it is.
        if (expanded) {
            panel.showStatus(true, 2);
            showPassengers();
            panelShown = true;
        } else {
            hidePassengers();
            if (!panelShown) {
                panel.showStatus(false, 1);
            }
        }
    }

    @Override
    protected void zoomToBestView() {
        NavLog.log(TAG, "zoomToBestView topMargin:" + topMargin + " bottomMargin:" + bottomMargin);
        if (navView != null) {
            // Holds the car marker, when one exists, plus every passenger marker, so with neither
            // the list is empty.
            List<Marker> markers = new ArrayList<Marker>();
            if (carMarker != null) {
                markers.add(carMarker.getMarker());
            }
            if (passengerLocator != null) {
                markers.addAll(passengerLocator.getPassengerMarkers());
            }
            navView.setPadding(100, 100, topMargin, bottomMargin);
            navView.showMarkers(markers, null, -1);
        }
    }

    /**
     * These fixed answers tell the base class how to treat this page: passengers supported, not
     * simple navigation, route request not skipped.
     */
    @Override
    protected TripTypeEnum getTripType() {
        return null;
    }

    @Override
    protected boolean supportsPassengers() {
        return true;
    }

    @Override
    protected int getPageType() {
        return 2;
    }

    @Override
    protected String getServiceName() {
        return "wait_service";
    }

    @Override
    protected boolean isSimpleNav() {
        return false;
    }

    @Override
    protected boolean isSkipRouteRequest() {
        return false;
    }

    @Override
    protected int getMapType() {
        return 1;
    }

    @Override
    protected List<Marker> getExtraMarkers() {
        return null;
    }

    private void startPickupTimer() {
        // Runs only when the config enables it, firing once after 10 * 1000 = 10000 ms. Ticks each
        // second do nothing. If onStop cancels it first, nothing is reported.
        if (DriverConfig.isPickupTimerEnabled()) {
            pickupTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Reports "yes" or "no" according to pickedUp at the moment the timer
                    // finishes, not when it started.
                    OmegaReporter.reportPickup("pickup", pickedUp
                            ? "yes" : "no", DEFAULT_INTENTION_SCENE);
                }
            };
            pickupTimer.start();
        }
    }

    private void cancelPickupTimer() {
        if (pickupTimer != null) {
            pickupTimer.cancel();
            pickupTimer = null;
        }
    }

    private void refreshPassengerLocator() {
        // Polling depends on the order. The passengerStarted guard makes repeated calls start it
        // only once, and an existing locator is reused rather than rebuilt.
        if (DriverConfig.isPassengerEnabled(order)) {
            if (!passengerStarted) {
                NavLog.log(TAG, " startGetPassenger");
                if (passengerLocator == null) {
                    passengerLocator = new PassengerLocationManager(context,
                            2,
                            DriverConfig.getPassengerInterval(),
                            DriverConfig.isPassengerEnabled(order),
                            passengerProvider,
                            DEFAULT_INTENTION_SCENE);
                    passengerLocator.initDrawer(navView.getMap(), 0);
                }
                // The same passengerListener is passed on each start, so updates always go to this
                // presenter.
                passengerLocator.startGetPassenger("NavWaitBusinessPresenter -onStart",
                        passengerListener);

                passengerStarted = true;
            }
        } else {
            stopGetPassenger();
        }
    }

    private void stopGetPassenger() {
        // Only stops polling and keeps the locator, so refreshPassengerLocator can restart it
        // without building a new one.
        if (passengerLocator != null) {
            passengerLocator.stopGetPassenger();
            NavLog.log(TAG, "stopGetPassenger ok");
        }
        passengerStarted = false;
    }

    /**
     * Keeps passengerListener, so a restart hands it to the new locator.
     */
    private void destroyPassengerLocator() {
        if (passengerLocator != null) {
            passengerLocator.destroyGetPassenger();
            passengerLocator = null;
            NavLog.log(TAG, "destroyGetPassenger ok");
        }

        passengerStarted = false;
    }

    private boolean isWithinPassengerLimit() {
        final int capacity = DriverConfig.getPassengerCapacity();
        if (capacity > 0) {
            if (passengerLimit == -1) {
                return false;
            }
            if (passengerLimit > capacity) {
                return false;
            }
        }
        return true;
    }
}
