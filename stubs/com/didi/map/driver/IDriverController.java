/* Stand-in for the in-house map SDK's driver route controller contract (com.didi.map.driver): what the driver app asks of the route controller. */
package com.didi.map.driver;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.OverlayOptions;
import com.didi.map.routing.RouteSegment;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.json.TrafficResponse;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NaviMarkerConfig;
import com.didi.navi.outer.navigation.NaviPoi;
import com.didi.navi.outer.navigation.RouteIdListener;
import com.didi.navi.outer.navigation.TrafficDataListener;

import java.util.List;

public interface IDriverController {

    /** A route search finished; primary tells a driver search from a background one. */
    interface RouteReadyListener {
        void onRouteReady(boolean primary, CurrentRouteInfo route);
    }

    /** Where the car was matched on the route: the point, its index in the route and the distance along it. */
    class match_info {
        public LatLng point;
        public int index;
        public float offset;
    }

    void setNaviEventListener(DriverCallbacks.NaviEventListener listener);
    void setMapView(MapView mapView);
    void setVehicleType(String type);
    void setMarkerConfig(NaviMarkerConfig markerConfig);
    void refreshRoute();
    boolean searchRoute();
    boolean searchRouteWithMode(int mode);
    void startNavi();
    void stopNavi();
    void handleTraffic(TrafficResponse traffic);
    void onTrafficPush(byte[] traffic);
    void setJsonConfig(NaviJsonConfig config);
    void setSessionInfo(String msg);
    void setRouteIdListener(RouteIdListener listener);
    void setRoute(CurrentRouteInfo route, boolean isOffRoute);
    long getRequestId();
    CurrentRouteInfo getCurrentRoute();
    long getCurrentRouteId();
    String getDebugInfo();
    long getTotalTime();
    void setAutoRelease(boolean release);
    void setDestination(NaviPoi poi);
    void setFollowCar(boolean follow);
    void setDebugGuiding(boolean debugGuiding);
    void setNaviState(boolean isNavi, boolean isOffRoute);
    void onLocationChanged(NaviLocation location, int errType, String errMsg);
    void clearRoute();
    void setPassPoints(List<LatLng> points);
    boolean isRouteVisible();
    void createOverlay();
    void resetOverlay();
    boolean isOverlayVisible();
    void setEndMarkerVisible(boolean showEndMarker);
    void setOverlayVisible(boolean show);
    void detachMapView(MapView mapView);
    void setProgress(int progress);
    boolean isInitialized();
    boolean isLineVisible();
    void setLineVisible(boolean visible);
    void setOverlayEnabled(boolean enabled);
    void setMarkerOptions(OverlayOptions options);
    void setPositionOptions(OverlayOptions position);
    void clearOverlay();
    void drawOnMap(DidiMap map, boolean isDrawLine);
    void setTrafficVisible(boolean visible);
    void setStartMarkerVisible(boolean visible);
    void setLineWidth(int routeWidth, int routeEdgeWidth);
    void setArrowVisible(boolean visible);
    void setPadding(int left, int top, int right, int bottom);
    void switch3D();
    void drawPoints(List<LatLng> pointList);
    void drawSegments(List<LatLng> pointsList, List<RouteSegment> segmentList);
    void drawSectionSegments(List<LatLng> pointsList, List<RouteSegment> segmentList, int sect);
    void drawLine(List<LatLng> pointList);
    void removeRouteLine();
    int getIsolatedSection();
    void setSection(int section);
    LatLng getCarPosition();
    MapMarker getCarMarker();
    void setMiddleImage(DidiMap map, LatLng middleImgPos, float stickRadius);
    void setMiddleImagePosition(LatLng middleImgPos, float stickRadius);
    boolean containsPoint(LatLng point);
    boolean isDrawn();
    void setScale(float scale);
    float getLineLength(List<LatLng> pointList);
    float getSegmentsLength(List<LatLng> pointList, List<RouteSegment> segmentList);
    void drawMatchedSectionSegments(List<LatLng> pointList, List<RouteSegment> segmentList, int sect, IDriverController.match_info point);
    float getSectionLength(List<LatLng> pointList, List<RouteSegment> segmentList, int sect);
    void setLastLocation(NaviLocation point);
    void setStartPoint(LatLng defaultLocation);
    void setMaxRetryCount(int maxRetryCount);
    void setAutoDisplay(boolean autoDisplay);
    void setRouteCallback(DriverCallbacks.RouteResultCallback callback);
    void setTrafficCallback(DriverCallbacks.RouteSearchCallback callback);
    void setRouteSelectListener(IDriverController.RouteReadyListener routeSelect);
    void setPullEnabled(boolean enable);
    void resume();
    boolean isRequestInFlight();
    void stop();
    void setWaypoints(List<LatLng> points);
    void setBackoffCode(int state);
    boolean isSupported();
    int getInitState();
    int getSectionTime(int id);
    int getSectionDistance(int id);
    boolean selectRoute(int routeIndex);
    void applyRouteData(byte[] data);
    void setTrafficListener(TrafficDataListener listener);
    void setRouteListener(DriverCallbacks.ExtraRouteListener routeListener);
    void setBubbleVisible(boolean isVisible);
    void onStatusUpdate(String status, int code, String message);
    void setDisabled(boolean disable);
    void release();
    boolean isAvailable();
    void pause();
    void onDestroy();
    void setSimulateNavi(boolean simulate);
}
