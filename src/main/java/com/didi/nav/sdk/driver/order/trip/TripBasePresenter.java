package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.NavSdk;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.data.RoutePoint;
import com.didi.nav.sdk.common.data.VoiceEvent;
import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.common.utils.NavigationConfig;
import com.didi.nav.sdk.common.utils.TripTypeEnum;
import com.didi.nav.sdk.common.widget.navi.CarMarker;
import com.didi.nav.sdk.common.widget.navi.NavView;
import com.didi.nav.sdk.driver.DriverNavigationImpl;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didichuxing.map.maprouter.sdk.base.BaseOrder;
import com.didichuxing.map.maprouter.sdk.base.NavOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.ArrayList;
import java.util.List;

/**
 * A trip page's presenter: on start it sets the page's navigator up and, when the page shows,
 * plans the route from the car to the trip's point with the driver navigation and follows it;
 * the kinds of page fill in the hooks (points, markers, prompts). Its events come over the event
 * bus while it runs.
 */
public abstract class TripBasePresenter implements BasePresenter {

    private static final String TAG = "TripBasePresenter ";

    /** The analytics scene of the trip pages. */
    protected static final String DEFAULT_INTENTION_SCENE = "driver_trip";

    protected final TripCallbacks.TripPanel panel;
    protected final Context context;
    protected final NavView navView;
    protected final String orderId;
    protected final int orderStage;
    protected CarMarker carMarker;
    protected DriverNavigationImpl navigation;
    private NavOrder navOrder;
    protected String startName;
    /** The order is flagged for analytics. */
    protected boolean flagEnabled;
    protected boolean panelShown;
    protected int topMargin;
    protected int bottomMargin;
    protected int leftMargin = 100;
    protected int rightMargin = 100;
    protected boolean passengerStarted;
    protected boolean pickedUp;
    protected boolean passengersShown;

    public TripBasePresenter(TripCallbacks.TripPanel host, String orderId, int orderStage) {
        this.panel = host;
        this.context = host.getContext();
        this.navView = host.getNavView();
        this.orderId = orderId;
        this.orderStage = orderStage;
        navView.setOrderId(orderId);
    }

    @Override
    public void onStartWithOrder(BaseOrder order) {
        if (order instanceof NavOrder) {
            navOrder = (NavOrder) order;
            if (startName == null) {
                startName = navOrder.getStartInfo().name;
            }
        }
        NavLog.log(TAG, "onStart page:" + getPageType() + ", service:" + getServiceName()
                + ", source:" + getNavSource() + ", map:" + getMapType() + ", simple:" + isSimpleNav());
        carMarker = new CarMarker(navView.getMap());
        NavigationConfig config = new NavigationConfig();
        if (panel.getTripContext() instanceof NavSdk.TripContext) {
            config.setJsonConfig(((NavSdk.TripContext) panel.getTripContext()).getJsonConfig());
        }
        navigation = new DriverNavigationImpl(context, navView.getMap(), null, config);
        setupNavigator();
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A page with no subscriber methods takes no events.
            }
        }
        onPageVisible(true);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (navigation != null && navigation.isNavigating()) {
            navigation.stopNavigation(true, "stop");
        }
        if (carMarker != null) {
            carMarker.remove();
        }
    }

    /** The page's panel moved: the map keeps clear of it. */
    public void onOffsetChanged(int offset) {
        bottomMargin = offset;
    }

    /** The page's panel expanded or collapsed. */
    public void togglePanel(boolean expanded) {
        onPanelToggled(expanded);
    }

    /** The driver (or the trip) ends the navigation. */
    public void stopNavigation(boolean byUser) {
        if (navigation != null) {
            navigation.stopNavigation(byUser, byUser ? "user" : "arrived");
        }
        onNavigationEnd(byUser, getStartLatLng());
    }

    /**
     * Plans the route from the car to the trip's point and follows it; a page that skips route
     * requests navigates without one.
     */
    protected void startNavigation(boolean override) {
        if (isSkipRouteRequest() || navigation == null) {
            return;
        }
        final TripCallbacks.NavCallback callback = getRouteCallback();
        navigation.requestPassengerRoute(getCarPoi(), getStartPoi(), new TripCallbacks.NavCallback() {
            @Override
            public void onRouteSearchStarted() {
                callback.onRouteSearchStarted();
            }

            @Override
            public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
                List<NavigationNodeDescriptor> nodes = route.getNodes();
                onNavigationRouteChanged(nodes);
                onRouteInfoUpdated(route);
                LatLng car = getCurrentLocation();
                if (car != null) {
                    onLocationUpdated(car, new ArrayList<NavigationNodeDescriptor>(), startName);
                }
                callback.onRouteFound(route, recommendInfo);
            }

            @Override
            public void onRouteError(String errorMessage) {
                callback.onRouteError(errorMessage);
            }
        });
    }

    protected void showPassengers() {
        passengersShown = supportsPassengers();
    }

    protected void hidePassengers() {
        passengersShown = false;
    }

    protected LatLng toLatLng(com.didichuxing.map.maprouter.sdk.base.RoutePoint point) {
        if (point == null || point.latLng == null) {
            return null;
        }
        return new LatLng(point.latLng.latitude, point.latLng.longitude);
    }

    protected NaviPoi toNaviPoi(com.didichuxing.map.maprouter.sdk.base.RoutePoint point) {
        NaviPoi poi = new NaviPoi();
        poi.point = toLatLng(point);
        if (point != null) {
            poi.name = point.name;
            poi.uid = point.poiId;
        }
        return poi;
    }

    protected RoutePoint toStartPoint(com.didichuxing.map.maprouter.sdk.base.RoutePoint point) {
        return new RoutePoint(toLatLng(point), point == null ? null : point.name, null);
    }

    // The hooks; a page of a navigation order heads for the order's start.

    protected int getNavSource() {
        return 0;
    }

    protected void onLocationUpdated(LatLng location, List<NavigationNodeDescriptor> passedLinks, String tips) {
        carMarker.setPosition(location, 99);
    }

    protected void onPageVisible(boolean isVisible) {
        if (isVisible) {
            startNavigation(false);
        }
    }

    /** Hears the route found; by default the host's trip hears it, else the navigation alone follows it. */
    protected TripCallbacks.NavCallback getRouteCallback() {
        if (panel.getTripContext() instanceof NavSdk.TripContext) {
            return (NavSdk.TripContext) panel.getTripContext();
        }
        return new TripCallbacks.NavCallback() {
            @Override
            public void onRouteSearchStarted() {
            }

            @Override
            public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
                NavLog.log(TAG, "route found " + route.getRouteId());
            }

            @Override
            public void onRouteError(String errorMessage) {
                NavLog.log(TAG, "route error " + errorMessage);
            }
        };
    }

    protected LatLng getCurrentLocation() {
        return com.didi.nav.sdk.driver.utils.LocationUtils.getCurrentLatLng(context);
    }

    protected LatLng getStartLatLng() {
        return navOrder == null ? null : toLatLng(navOrder.getStartInfo());
    }

    protected NaviPoi getCarPoi() {
        NaviPoi poi = new NaviPoi();
        poi.point = getCurrentLocation();
        return poi;
    }

    protected NaviPoi getStartPoi() {
        return navOrder == null ? null : toNaviPoi(navOrder.getStartInfo());
    }

    protected RoutePoint getStartPoint() {
        return navOrder == null ? null : toStartPoint(navOrder.getStartInfo());
    }

    protected void setupNavigator() {
    }

    protected void onNavigationRouteChanged(List<NavigationNodeDescriptor> passedLinks) {
        navView.setRouteVisible(true);
    }

    protected void onRouteInfoUpdated(CurrentRouteInfo currentRouteInfo) {
    }

    protected void onNavigationEnd(boolean byUser, LatLng endPos) {
    }

    protected void setPassengerLimit(int limit) {
    }

    protected List<DriverRouteParamReq.RouteParam> getRouteParams() {
        return null;
    }

    protected void dispatchMessage(VoiceEvent voiceEvent) {
        navView.onVoiceEvent(voiceEvent);
    }

    protected void onPanelToggled(boolean expanded) {
        panelShown = expanded;
    }

    /** Frames the car and the page's own markers. */
    protected void zoomToBestView() {
        List<Marker> markers = new ArrayList<>();
        if (carMarker != null) {
            markers.add(carMarker.getMarker());
        }
        List<Marker> extra = getExtraMarkers();
        if (extra != null) {
            markers.addAll(extra);
        }
        navView.setPadding(leftMargin, rightMargin, topMargin, bottomMargin);
        navView.showMarkers(markers, getStartLatLng(), -1);
    }

    protected TripTypeEnum getTripType() {
        return null;
    }

    protected boolean supportsPassengers() {
        return false;
    }

    protected int getPageType() {
        return 0;
    }

    protected String getServiceName() {
        return "trip_service";
    }

    protected boolean isSimpleNav() {
        return true;
    }

    protected boolean isSkipRouteRequest() {
        return false;
    }

    protected int getMapType() {
        return 0;
    }

    protected List<Marker> getExtraMarkers() {
        return null;
    }
}
