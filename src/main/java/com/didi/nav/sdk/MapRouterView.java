package com.didi.nav.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.navigation.data.NavParams;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.driver.DriverBusinessFactory;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didichuxing.map.maprouter.sdk.base.ExtraOrder;
import com.didichuxing.map.maprouter.sdk.base.MapRouterApi;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.NavOrder;
import com.didichuxing.map.maprouter.sdk.base.ReadyCallback;
import com.didichuxing.map.maprouter.sdk.base.RouteParams;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteSource;
import com.didichuxing.map.maprouter.sdk.base.RouteSourceExt;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's trip map: the map with the trip's start and end markers, a header slot, cards over
 * the map and a bottom bar. It is its own router: the trip page sets the order and the route
 * source, and once the map is ready the end points are marked and the camera frames them; the
 * source hears the route's bounds. The session hosts the trip: once the map is ready and both ends
 * are known, it makes the order's page presenter for the order's stage and starts it (the presenter
 * asks the route server for the order's route), and stops it when the trip is replanned or the
 * session goes; the source hears the route's answer.
 */
public class MapRouterView extends com.didichuxing.map.maprouter.sdk.base.MapRouterView
        implements MapRouterContract.RouterSession, MapRouterApi.MapRouter, NavSdk.TripContext {

    /** The kind of route search of a served order (the hot-map kinds are 5 to 8). */
    private static final int ORDER_CAR_TYPE = 1;

    private final MapView mapView;
    private final FrameLayout headerContainer;
    private final LinearLayout cardContainer;
    private final FrameLayout bottomContainer;
    private final List<ReadyCallback> pending = new ArrayList<>();
    private final List<Marker> routeMarkers = new ArrayList<>();
    private Map map;
    private NavParams navParams;
    private RouteParams routeParams;
    private ExtraOrder routeSource;
    private RoutePoint from;
    private RoutePoint to;
    private String orderId;
    private String token;
    private int bizType;
    private int orderStatus;
    private boolean covered;
    private byte[] lastPush;
    private BasePresenter tripPresenter;
    private String routeError;

    public MapRouterView(Context context) {
        super(context);
        NavSdk.getInstance().init(context);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        cardContainer = new LinearLayout(context);
        cardContainer.setOrientation(LinearLayout.VERTICAL);
        bottomContainer = new FrameLayout(context);
        column.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(new View(context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(cardContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(bottomContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public MapRouterApi.MapRouter getPresenter() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(Map readyMap) {
                map = readyMap;
                showRoute();
                startTrip();
                List<ReadyCallback> callbacks = new ArrayList<>(pending);
                pending.clear();
                for (ReadyCallback callback : callbacks) {
                    callback.onReady();
                }
            }
        });
    }

    @Override
    public void onStart() {
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onStop() {
        mapView.onStop();
    }

    @Override
    public void onDestroy() {
        stopTrip();
        pending.clear();
        mapView.onDestroy();
    }

    @Override
    public void setHeaderView(View view) {
        headerContainer.removeAllViews();
        detach(view);
        headerContainer.addView(view);
    }

    @Override
    public void addCardView(View view) {
        detach(view);
        cardContainer.addView(view);
    }

    @Override
    public View setBottomView(View view) {
        bottomContainer.removeAllViews();
        detach(view);
        bottomContainer.addView(view);
        return bottomContainer;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void setNavParams(NavParams params) {
        this.navParams = params;
    }

    public NavParams getNavParams() {
        return navParams;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getBizType() {
        return bizType;
    }

    @Override
    public void setOrderStatus(int status) {
        this.orderStatus = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setRouteParams(RouteParams params) {
        this.routeParams = params;
    }

    public RouteParams getRouteParams() {
        return routeParams;
    }

    /** A source with no start keeps the trip's start (a replan to a new end). */
    @Override
    public void setRouteSource(ExtraOrder source) {
        this.routeSource = source;
        if (source != null) {
            if (source.getFromPoint() != null) {
                from = source.getFromPoint();
            }
            to = source.getToPoint();
        }
        showRoute();
        startTrip();
    }

    @Override
    public void setDestination(RoutePoint to) {
        this.to = to;
        showRoute();
    }

    /** The trip page's route source, which hears the route's answer. */
    public ExtraOrder getRouteSource() {
        return routeSource;
    }

    public RoutePoint getFromPoint() {
        return from;
    }

    public RoutePoint getToPoint() {
        return to;
    }

    /** A control push from the server; the latest one is kept for the route to follow. */
    @Override
    public void onPushData(byte[] data) {
        this.lastPush = data;
    }

    @Override
    public boolean isReady() {
        return map != null;
    }

    @Override
    public void whenReady(ReadyCallback callback) {
        if (callback == null) {
            return;
        }
        if (isReady()) {
            callback.onReady();
        } else {
            pending.add(callback);
        }
    }

    @Override
    public void onCovered() {
        covered = true;
    }

    @Override
    public void onUncovered() {
        covered = false;
    }

    public boolean isCovered() {
        return covered;
    }

    /** The presenter of the trip's page while the trip runs, else null. */
    public BasePresenter getTripPresenter() {
        return tripPresenter;
    }

    /** The last route answer's error (the server's code), or null after a route was found. */
    public String getRouteError() {
        return routeError;
    }

    private void startTrip() {
        if (map == null || from == null || to == null) {
            return;
        }
        stopTrip();
        DriverBusinessFactory factory = new DriverBusinessFactory(this);
        factory.setOrderId(orderId);
        factory.setOrderStage(orderStatus);
        TripOrder order = new TripOrder(routeSource, from, to);
        tripPresenter = factory.makePresenter(getContext(), order);
        if (tripPresenter != null) {
            tripPresenter.onStartWithOrder(order);
        }
    }

    private void stopTrip() {
        if (tripPresenter != null) {
            tripPresenter.onStop();
            tripPresenter = null;
        }
    }

    @Override
    public int getPlayOrderMapBottomMargin() {
        return bottomContainer.getHeight();
    }

    @Override
    public int getPlayOrderMapLeftMargin() {
        return 0;
    }

    @Override
    public int getPlayOrderMapRightMargin() {
        return 0;
    }

    /** The order's route parameters: its ids and stage, the driver's session and both ends. */
    @Override
    public NaviJsonConfig getJsonConfig() {
        DriverRouteParamReq req = new DriverRouteParamReq();
        req.carType = ORDER_CAR_TYPE;
        req.bizType = bizType;
        req.orderId = orderId;
        req.hasOid = orderId != null;
        req.orderStage = orderStatus;
        req.ticket = token;
        if (navParams != null) {
            req.driverId = navParams.driverId;
            req.cityId = navParams.cityId;
        }
        if (routeParams != null) {
            req.passengerId = routeParams.getPassengerId();
        }
        if (from != null && from.latLng != null) {
            req.startPoint = new DriverRouteParamReq.StartPoint();
            req.startPoint.latitude = from.latLng.latitude;
            req.startPoint.longitude = from.latLng.longitude;
        }
        if (to != null && to.latLng != null) {
            req.endPoint = new com.didi.map.outer.model.LatLng(to.latLng.latitude, to.latLng.longitude);
            req.endName = to.name == null ? "" : to.name;
            req.endUid = to.poiId == null ? "" : to.poiId;
        }
        return new NaviJsonConfig(req);
    }

    @Override
    public void onRouteSearchStarted() {
    }

    @Override
    public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
        routeError = null;
        if (routeSource instanceof RouteSource) {
            ((RouteSource) routeSource).onRouteReady();
        } else if (routeSource instanceof RouteSourceExt) {
            ((RouteSourceExt) routeSource).onRouteReady();
        }
    }

    @Override
    public void onRouteError(String errorMessage) {
        routeError = errorMessage;
        if (routeSource instanceof RouteSource) {
            ((RouteSource) routeSource).onRouteError(errorMessage);
        }
    }

    /** The trip's order as the page presenters take it: the route source's ends. */
    private static class TripOrder implements NavOrder, ExtraOrder {
        private final ExtraOrder source;
        private final RoutePoint from;
        private final RoutePoint to;

        TripOrder(ExtraOrder source, RoutePoint from, RoutePoint to) {
            this.source = source;
            this.from = from;
            this.to = to;
        }

        @Override
        public RoutePoint getStartInfo() {
            return from;
        }

        @Override
        public RoutePoint getEndInfo() {
            return to;
        }

        @Override
        public void onNavigationStart() {
        }

        @Override
        public void onNavigationEnd() {
        }

        @Override
        public RoutePoint getFromPoint() {
            return from;
        }

        @Override
        public RoutePoint getToPoint() {
            return to;
        }

        @Override
        public List<com.didichuxing.map.maprouter.sdk.base.Waypoint> getWaypoints() {
            return source == null ? null : source.getWaypoints();
        }

        @Override
        public RouteParams getRouteParams() {
            return source == null ? null : source.getRouteParams();
        }

        @Override
        public com.didichuxing.map.maprouter.sdk.base.flags.OrderTypeBuilder getOrderTypeBuilder() {
            return source == null ? null : source.getOrderTypeBuilder();
        }

        @Override
        public boolean shouldReroute() {
            return source != null && source.shouldReroute();
        }
    }

    /** Marks the end points and frames them; the source hears the bounds. */
    private void showRoute() {
        if (map == null) {
            return;
        }
        for (Marker marker : routeMarkers) {
            map.removeMarker(marker);
        }
        routeMarkers.clear();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        int count = 0;
        for (RoutePoint point : new RoutePoint[]{from, to}) {
            if (point != null && point.latLng != null) {
                routeMarkers.add(map.addMarker(new MarkerOptions().position(point.latLng)));
                bounds.include(point.latLng);
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        LatLngBounds box = bounds.build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(box));
        if (routeSource instanceof RouteSource) {
            ((RouteSource) routeSource).onRouteBounds(box.southwest, box.northeast);
        } else if (routeSource instanceof RouteSourceExt) {
            ((RouteSourceExt) routeSource).onRouteBounds(box.southwest, box.northeast);
        }
    }
}
