/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the native guidance engine is not
 * rebuilt. It keeps what the code sets, plans a straight route between the two ends, follows the
 * car by the locations it is given and tells the listeners when guidance starts, stops and the
 * destination is reached. */
package com.didi.navi.outer.navigation;

import android.content.Context;
import android.location.Location;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.overlay.MapElement;
import com.didi.common.navigation.NavigationWrapper;
import com.didi.common.navigation.NavigationWrapper.RouteRequest;
import com.didi.common.navigation.NavigationWrapper.RouteSearchParam;
import com.didi.common.navigation.adapter.base.NavigationEngine;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.DayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.GetLatestLocationListener;
import com.didi.common.navigation.callback.navi.NaviCallback;
import com.didi.common.navigation.callback.navi.OverSpeedListener;
import com.didi.common.navigation.callback.navi.RouteChangeCallback;
import com.didi.common.navigation.callback.navi.SearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.TrafficPushListener;
import com.didi.common.navigation.callback.navi.TtsListener;
import com.didi.common.navigation.callback.route.AttachRouteCallback;
import com.didi.common.navigation.callback.route.RoutePassPointInfoCallback;
import com.didi.common.navigation.callback.route.RoutePersonalCallback;
import com.didi.common.navigation.data.DidiOrder;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviLocation;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.PositionType;
import com.didi.common.navigation.data.VoiceAssistantDmcMsgReceiver;
import com.didi.common.navigation.data.playStateListener;
import com.didi.common.navigation.delegate.base.INavigationDelegate;
import com.didi.common.navigation.impl.base.NavigationImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DidiNavigation implements NavigationImpl, NavigationEngine, INavigationDelegate {

    /** Closer than this to the destination counts as arrived, in metres. */
    static final int ARRIVE_METERS = 50;
    /** The speed a planned route is timed at, in metres a second. */
    static final double ROUTE_SPEED = 10;

    private final Context context;
    private final Map map;
    private LatLng start;
    private LatLng destination;
    private LatLng car;
    private NaviRoute route;
    private final HashMap<Integer, NaviRoute> addedRoutes = new HashMap<>();
    private int lastRouteId;
    private boolean navigating;
    private boolean simulating;
    private boolean sctxStarted;
    private boolean arrived;
    private String orderId;
    private int orderStage;
    private byte[] orderRouteResponse;
    private boolean mandatoryLocalNav;
    private boolean nightMode;
    private boolean autoZoom = true;
    private boolean shown = true;
    private BitmapDescriptor carBitmap;
    private Marker carMarker;
    private NaviCallback naviCallback;

    public DidiNavigation(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    private NaviRoute plan(LatLng from, LatLng to) {
        NaviRoute r = new NaviRoute();
        r.routeId = ++lastRouteId;
        r.points.add(from);
        r.points.add(to);
        r.distance = distance(from, to);
        r.time = (int) Math.round(r.distance / ROUTE_SPEED);
        return r;
    }

    private static int distance(LatLng a, LatLng b) {
        float[] out = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out);
        return Math.round(out[0]);
    }

    /** Moves the car, and tells the listener once when it reaches the destination. */
    private void moveCar(LatLng position) {
        car = position;
        if (carMarker != null) {
            carMarker.setPosition(position);
        }
        if ((navigating || sctxStarted) && destination != null && !arrived
                && distance(position, destination) <= ARRIVE_METERS) {
            arrived = true;
            if (naviCallback != null) {
                naviCallback.onArriveDestination();
            }
        }
    }

    private void startGuidance(NaviRoute r) {
        route = r;
        start = r.points.get(0);
        destination = r.points.get(r.points.size() - 1);
        if (car == null) {
            car = start;
        }
        arrived = false;
        navigating = true;
        if (carMarker == null && map != null && carBitmap != null) {
            carMarker = map.addMarker(new MarkerOptions().position(car).icon(carBitmap));
        }
        if (naviCallback != null) {
            naviCallback.onNaviStart();
        }
    }

    // ---- route planning

    @Override
    public boolean calculateRoute(RouteRequest routeRequest, SearchRouteCallback listener) {
        if (listener != null) {
            listener.onBeginToSearch();
        }
        NaviRoute r = plan(routeRequest.startPoint, routeRequest.endPoint);
        start = routeRequest.startPoint;
        destination = routeRequest.endPoint;
        route = r;
        List<NaviRoute> routes = new ArrayList<>();
        routes.add(r);
        if (listener != null) {
            listener.onFinishToSearch(routes, null);
        }
        return true;
    }

    @Override
    public boolean startExtraRouteSearch(RouteSearchParam routeSearchParam, SearchRouteCallback listener) {
        listener.onBeginToSearch();
        List<NaviRoute> routes = new ArrayList<>();
        routes.add(plan(routeSearchParam.startPoint, routeSearchParam.endPoint));
        listener.onFinishToSearch(routes, null);
        return true;
    }

    @Override
    public int addRoute(RouteRequest routeRequest) {
        NaviRoute r = plan(routeRequest.startPoint, routeRequest.endPoint);
        addedRoutes.put((int) r.routeId, r);
        return (int) r.routeId;
    }

    @Override
    public void removeRoute(int routeId) {
        addedRoutes.remove(routeId);
    }

    @Override
    public void setNaviRoute(NaviRoute naviRoute) {
        route = naviRoute;
    }

    @Override
    public void setStartPosition(LatLng startPosition) {
        start = startPosition;
    }

    @Override
    public void setDestinationPosition(LatLng destinationPosition) {
        destination = destinationPosition;
    }

    // ---- guidance

    @Override
    public boolean startNavi(NaviRoute naviRoute) {
        if (naviRoute == null || naviRoute.points.isEmpty()) {
            return false;
        }
        startGuidance(naviRoute);
        return true;
    }

    @Override
    public boolean simulateNavi() {
        if (route == null) {
            return false;
        }
        simulating = true;
        startGuidance(route);
        return true;
    }

    @Override
    public void stopSimulateNavi() {
        if (simulating) {
            simulating = false;
            stopNavi();
        }
    }

    @Override
    public void stopNavi() {
        if (!navigating) {
            return;
        }
        navigating = false;
        if (naviCallback != null) {
            naviCallback.onNaviStop();
        }
    }

    @Override
    public void onLocationChanged(NaviLocation naviLocation, int priority, String postName) {
        if (naviLocation != null) {
            moveCar(new LatLng(naviLocation.latitude, naviLocation.longitude));
        }
    }

    @Override
    public void setNaviCallback(NaviCallback callback) {
        naviCallback = callback;
    }

    @Override
    public LatLng getCarPosition() {
        return car;
    }

    @Override
    public LatLng getReportCarPosition() {
        return car;
    }

    @Override
    public LatLng getCurrentDriverPosition() {
        return car;
    }

    @Override
    public Marker getCarMarker() {
        return carMarker;
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor bitmap) {
        carBitmap = bitmap;
    }

    @Override
    public int getRemainDistance(int colorLevel) {
        return car == null || destination == null ? 0 : distance(car, destination);
    }

    @Override
    public int getRemainTime() {
        return (int) Math.round(getRemainDistance(0) / ROUTE_SPEED);
    }

    @Override
    public int getRemainTime(int colorLevel) {
        return getRemainTime();
    }

    @Override
    public NaviRoute getCurrentRoute() {
        return route;
    }

    /** The planned route stands for its destination. */
    @Override
    public long getNaviDestinationId() {
        return route == null ? 0 : route.routeId;
    }

    @Override
    public int getNaviTime() {
        return route == null ? 0 : route.time;
    }

    @Override
    public int getLeftDistance() {
        return getRemainDistance(0);
    }

    @Override
    public int getLeftEta() {
        return getRemainTime();
    }

    @Override
    public void setDayNightMode(NaviDayNightTypeEnum mode) {
        nightMode = mode == NaviDayNightTypeEnum.NIGHT;
    }

    @Override
    public boolean isNowNightMode() {
        return nightMode;
    }

    // ---- the trip of an order (Navigator)

    @Override
    public void setStartDestinationPosition(PositionType type, LatLng latLng) {
        if (type == PositionType.START) {
            start = latLng;
        } else {
            destination = latLng;
        }
    }

    @Override
    public void modifyDestination(PositionType type, LatLng position) {
        setStartDestinationPosition(type, position);
        if (sctxStarted && start != null && destination != null) {
            route = plan(car != null ? car : start, destination);
            arrived = false;
        }
    }

    @Override
    public boolean checkNaviRequriedOptions() {
        return start != null && destination != null;
    }

    @Override
    public void start(String orderId, int naviType, int sctxEndNaviRemainDistance) {
        if (!checkNaviRequriedOptions()) {
            return;
        }
        this.orderId = orderId;
        sctxStarted = true;
        arrived = false;
        if (car == null) {
            car = start;
        }
        route = plan(car, destination);
    }

    @Override
    public void stop() {
        sctxStarted = false;
        stopNavi();
    }

    @Override
    public boolean isSctxStarted() {
        return sctxStarted;
    }

    @Override
    public boolean isArriveDest() {
        return car != null && destination != null && distance(car, destination) <= ARRIVE_METERS;
    }

    @Override
    public ArrayList<NaviRoute> startSctxNavi(NavigationWrapper navigationTextureView) {
        ArrayList<NaviRoute> routes = new ArrayList<>();
        if (sctxStarted && route != null) {
            routes.add(route);
            startGuidance(route);
        }
        return routes;
    }

    @Override
    public void setDriverConfig(boolean isMandatoryLocalMapNav, DriverNavType isInterNavi) {
        mandatoryLocalNav = isMandatoryLocalMapNav;
    }

    @Override
    public boolean IsMandatoryLocalNav() {
        return mandatoryLocalNav;
    }

    @Override
    public void destroy() {
        stop();
        if (carMarker != null && map != null) {
            map.removeMarker(carMarker);
            carMarker = null;
        }
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    // ---- the route of an order (MapNavigator)

    @Override
    public void setOrderProperty(String oid, int stage, int reqType, LatLng from, LatLng to, LatLng carLatLng, String token, long interval) {
        orderId = oid;
        orderStage = stage;
        start = from;
        destination = to;
        if (carLatLng != null) {
            moveCar(carLatLng);
        }
    }

    @Override
    public void setOrderProperty(String oid, int stage, int serverIndex, LatLng sflat, LatLng eflat, LatLng cflat, String cityId, long interval, String token) {
        setOrderProperty(oid, stage, serverIndex, sflat, eflat, cflat, token, interval);
    }

    @Override
    public void setOrderProperty(String oid, int stage, int reqType, LatLng from, LatLng to, LatLng carLatLng, String token, long interval, String displayId, String routeSimulate) {
        setOrderProperty(oid, stage, reqType, from, to, carLatLng, token, interval);
    }

    @Override
    public void setOrderProperty(String oid, int stage, int serverIndex, LatLng sflat, LatLng eflat, LatLng cflat, String cityId, long interval, String token, String displayId, String routeSimulate) {
        setOrderProperty(oid, stage, serverIndex, sflat, eflat, cflat, token, interval);
    }

    /** The route request of the order, to be sent to the route server: order, stage and both ends. */
    @Override
    public byte[] getOrderRouteRequest() {
        if (orderId == null || start == null || destination == null) {
            return new byte[0];
        }
        String req = orderId + "|" + orderStage + "|" + start.latitude + "," + start.longitude
                + "|" + destination.latitude + "," + destination.longitude;
        return req.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void setOrderRouteResponse(byte[] responseBytes) {
        orderRouteResponse = responseBytes;
        if (responseBytes != null && responseBytes.length > 0 && start != null && destination != null) {
            route = plan(car != null ? car : start, destination);
        }
    }

    @Override
    public void setOrderRouteResponse(byte[] responseBytes, boolean isRefresh) {
        setOrderRouteResponse(responseBytes);
    }

    /** 0 when a route answer was taken, -1 when none came. */
    @Override
    public int getOrderRouteParseRet() {
        return orderRouteResponse == null || orderRouteResponse.length == 0 ? -1 : 0;
    }

    @Override
    public long getCurrentRouteId() {
        return route == null ? 0 : route.routeId;
    }

    @Override
    public int getOrderStage() {
        return orderStage;
    }

    @Override
    public void show() {
        shown = true;
    }

    @Override
    public void hide() {
        shown = false;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public void setAutoZoomToNaviRoute(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    @Override
    public boolean isAutoZoomToNaviRoute() {
        return autoZoom;
    }

    // ---- settings the stand-in takes and does not use

    @Override
    public void onLocationChanged(PositionType type, int errno, String msg) {
    }

    @Override
    public void onStatusUpdate(String msg, int errno, String info) {
    }

    @Override
    public void pause4Navigation(NavigationWrapper mapView) {
    }

    @Override
    public void resumeAfterNavigation(NavigationWrapper mapView) {
    }

    @Override
    public void setClientVersion(String clientVersion) {
    }

    @Override
    public void setDriverProperty(DriverProperty driverInfo) {
    }

    @Override
    public void setGetLatestLocationListener(GetLatestLocationListener listener) {
    }

    @Override
    public void setLocationMarkerBitmap(BitmapDescriptor marker) {
    }

    @Override
    public void setMarkerOvelayVisible(boolean visible) {
    }

    @Override
    public void setNavLogger(NavLogger logger) {
    }

    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
    }

    @Override
    public void setRetryCount(int num) {
    }

    @Override
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
    }

    @Override
    public void setSearchRouteCallbck(SearchRouteCallback callback) {
    }

    @Override
    public void setTrafficIconPosition(int index, String iconId, LatLng latLng) {
    }

    @Override
    public void setZoomPoints(List<LatLng> zoomRoutePoints) {
    }

    @Override
    public void setZoomPointsElements(List<LatLng> zoomRoutePoints, List<MapElement> zoomRoutePointsElements) {
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> zoomRoutePoints) {
    }

    @Override
    public void zoomToNaviRoute(List<LatLng> zoomRoutePoints, List<MapElement> zoomRoutePointsElements) {
    }

    @Override
    public String getSubBubbleInfo() {
        return null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setAttachRouteCallback(AttachRouteCallback callback) {
    }

    @Override
    public void setCarAnimateDuration(int duration) {
    }

    @Override
    public void setCountryId(String countryId) {
    }

    @Override
    public void setDebugUrls(boolean enabled) {
    }

    @Override
    public void setEraseHistoryTrack(boolean eraseHistoryTrack) {
    }

    @Override
    public void setGlobal(boolean isGlobal) {
    }

    @Override
    public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> omegaHashmapParams) {
    }

    @Override
    public void setProductId(String product_id) {
    }

    @Override
    public void setPsgBizType(int type) {
    }

    @Override
    public void setRouteChangeCallback(com.didi.common.navigation.callback.route.RouteChangeCallback callback) {
    }

    @Override
    public void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback) {
    }

    @Override
    public void setRoutePersonalCallback(RoutePersonalCallback callback) {
    }

    @Override
    public void setTrafficDownloaderEnabled(boolean enabled) {
    }

    @Override
    public void zoomToNaviRoute() {
    }

    @Override
    public void animateToCarPosition() {
    }

    @Override
    public void chooseNewRoute() {
    }

    @Override
    public void chooseOldRoute() {
    }

    @Override
    public void choseDaynamicRoute() {
    }

    @Override
    public void forcePassNext() {
    }

    @Override
    public int getNaviBarHight() {
        return 0;
    }

    @Override
    public void hideCarMarkerInfoWindow() {
    }

    @Override
    public boolean playMannalVoice() {
        return false;
    }

    @Override
    public void removeNavigationOverlay() {
    }

    @Override
    public void set3D(boolean threeDimensional) {
    }

    @Override
    public void setAutoChooseNaviRoute(boolean is) {
    }

    @Override
    public void setBusUserPoints(List<LatLng> userPoints) {
    }

    @Override
    public void setConfig(NaviConfig config) {
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
    }

    @Override
    public void setCurrentPasspointIndex(int defaultIndex) {
    }

    @Override
    public void setDayNightModeChangeCallback(DayNightModeChangeCallback callback) {
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
    }

    @Override
    public void setDidiOrder(DidiOrder order) {
    }

    @Override
    public void setDynamicRouteListener(RouteChangeCallback listener) {
    }

    @Override
    public void setDynamicRouteState(boolean isDynamic) {
    }

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
    }

    @Override
    public void setExtraStatisticalInfo(playStateListener extraInfo) {
    }

    @Override
    public void setGuideLineOpen(boolean isOpen) {
    }

    @Override
    public void setGuidelineDest(LatLng destination) {
    }

    @Override
    public void setIsPassNavi(boolean isPassNavi) {
    }

    @Override
    public void setIsShowCamera(boolean isVisible) {
    }

    @Override
    public void setIsShowNaviLane(boolean isVisible) {
    }

    @Override
    public void setKeDaXunFei(boolean isChild) {
    }

    @Override
    public void setNavOverlayVisible(boolean is) {
    }

    @Override
    public void setNaviBarHighAndBom(int hudHeight, int hudBottom) {
    }

    @Override
    public void setNaviFixingProportion(float x, float y) {
    }

    @Override
    public void setNaviFixingProportion2D(float x, float y) {
    }

    @Override
    public void setNaviMapType(NaviMapTypeEnum mapTypeEnum) {
    }

    @Override
    public void setNaviRouteType(int routeType) {
    }

    @Override
    public void setNaviType(NaviTypeEnum type) {
    }

    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
    }

    @Override
    public void setNavigationLineWidth(int width) {
    }

    @Override
    public void setNavigationOverlayEnable(boolean visiable) {
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
    }

    @Override
    public boolean setPassPointNavMode(int mode) {
        return false;
    }

    @Override
    public void setTrafficDataForPush(byte[] trafficBitmap) {
    }

    @Override
    public void setTrafficForPushListener(TrafficPushListener listener) {
    }

    @Override
    public void setTraverId(boolean enable, DriverNavType driverNavType, VoiceAssistantDmcMsgReceiver voiceAssistant) {
    }

    @Override
    public void setTtsListener(TtsListener ttsListener) {
    }

    @Override
    public void setUseDefaultRes(boolean isUseDefaultRes) {
    }

    @Override
    public void setUserAttachPoints(List<NaviLocation> userPoints) {
    }

    @Override
    public void setVehicle(String vehicle) {
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints) {
    }

    @Override
    public void setZoomToRouteAnimEnable(boolean enable) {
    }

    @Override
    public void showCarMarkerInfoWindow(Map.ERR_ENGINE_BUSY position) {
    }

    @Override
    public void showNaviOverlay(boolean visble) {
    }

    @Override
    public void stopCalcuteRouteTask() {
    }

    @Override
    public void switchToRoadType(boolean open) {
    }
}
