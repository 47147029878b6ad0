/*
 * Declares, on top of NaviElement, a contract for putting a route on a map. Many drawRoute
 * overloads take the route in different forms: indexes, points, request and response objects, a
 * route id, a RouteData snapshot or raw bytes. The remaining methods set visibility, segments,
 * labels and expansion, or report length, duration, center and state. Several no-argument void
 * methods (clear, cleanData, release, recycle, onFinish) take no input. No call order is declared
 * at the type level, so any required ordering rests with implementations.
 */
package com.didi.map.routing;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.playStateListener;
import com.didi.navi.outer.NaviElement;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.NaviRouteRequest;

import java.util.List;

public interface RouteDisplay extends NaviElement {

    boolean isNavigating();

    /**
     * Returns a float computed from a point list; measureRouteSectionLength takes the same list
     * plus a playStateListener list.
     */
    float getRouteSectionLength(List<LatLng> listRoute);

    void setColor(int paramInt);

    void setRouteShowForTrip(String routeId);

    void setVisible(boolean visible);

    boolean drawl();

    boolean isDrawing();

    void highlightItem();

    void show();

    void setShown(boolean paramBoolean);

    /**
     * This is the only member here that takes a RouteData, and it returns a CurrentRouteInfo for
     * it.
     */
    CurrentRouteInfo showRouteWithMutipleRoutes(RouteData paramRouteData);

    void drawRoute();

    void drawRoute(int paramInt);

    void drawRoute(int paramInt1, int paramInt2);

    void drawRoute(int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    void drawRoute(DidiMap paramDidiMap, LatLng paramLatLng, float paramFloat);

    void drawRoute(DidiMap paramDidiMap, boolean paramBoolean);

    void drawRoute(DidiMap.OnMapLoadedCallback paramOnMapLoadedCallback);

    void drawRoute(MapView paramMapView);

    /**
     * Deprecated; the overload that adds a trailing int after the same LatLng and float is not
     * deprecated.
     */
    @Deprecated
    void drawRoute(LatLng paramLatLng, float paramFloat);

    void drawRoute(LatLng paramLatLng, float paramFloat, int paramInt);

    void drawRoute(LatLng latLng, int index, int transportMode, float zoom);

    void drawRoute(NaviRouteRequest indexSectionRoute);

    void drawRoute(CurrentRouteInfo route, List<CurrentRouteInfo> mAllRoutes);

    void drawRoute(CurrentRouteInfo r, boolean isShowClick);

    void drawRoute(com.didi.navi.outer.navigation.TrafficRouteSectionRequest trafficRouteSectionRequest);

    void drawRoute(com.didi.navi.outer.NaviRouteSection hawaiiRouteSection);

    void drawRoute(String routeId);

    void drawRoute(String routeId, int paramInt);

    void drawRoute(List<LatLng> latLng);

    void drawRoute(List<LatLng> latLng, List<playStateListener> mPintTrafficIndexList);

    void drawRoute(boolean show);


    void drawRoute(com.didi.map.outer.model.RouteLineOptions options);

    void drawRoute(com.didi.navi.outer.json.NaviRouteResponse routeResponse);

    void drawRoute(com.didi.navi.outer.navigation.RouteRequest routeRequest);

    /**
     * Accepts the route as raw bytes, and any encoding is left to the implementation.
     */
    void drawRoute(byte[] paramArrayOfByte);



    boolean containsPoint(LatLng paramLatLng);

    MapMarker getDiDiRouteOptions();

    void setExpanded(boolean show);

    boolean isExpanded();

    void clearOverlays();

    boolean isRefreshing();

    void clear();


    void release();

    void recycle();

    float measureRouteSectionLength(List<LatLng> latLngs, List<playStateListener> mPintTrafficIndexList);

    void cleanData();

    void setLevel(int level);

    /**
     * Pairs a DidiMap with a boolean flag; bindMapView is the MapView counterpart.
     */
    void bindMap(DidiMap didiMap, boolean autoZoomToSpan);

    void bindMapView(MapView mapView);

    void setDiDiRouteOptions(com.didi.map.outer.model.RouteLineOptions options);

    void setPoints(List<LatLng> points);

    void setPassThroughDuration(boolean passThroughDuration);

    boolean containsTrafficExtendData(String routeId);

    void update();

    void setLabels(List<String> labels);

    void setAnimated(boolean animated);

    long getDuration();

    void setDurationVisible(boolean show);

    LatLng getCenter();

    void clearSegments();

    void setSegmentsVisible(boolean visible);

    int getSegmentIndex();

    void unselectSegment();

    void setSegmentEnabled(boolean touchable);

    void onFinish();

    void zoomToFit();

    /**
     * Returns DoublePoint values, whereas setPoints takes LatLng values, so the two are not direct
     * inverses.
     */
    List<DoublePoint> getPoints();

    void setPointsVisible(boolean paramBoolean);
}
