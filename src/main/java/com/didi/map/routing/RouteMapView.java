/*
 * Declares, on top of NaviElement, a route-on-map contract that shares many method names with
 * RouteDisplay but is not related to it by type. Its drawRoute overloads accept either route data
 * (indexes, points paired with playStateListener lists, requests, results, a route id, bytes) or a
 * callback object. The other methods set path, center, segments, playback and visibility, or
 * report counts, ids, time, distance and status. The two nested interfaces are callback types that
 * some drawRoute overloads take.
 */
package com.didi.map.routing;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.RouteLineOptions;
import com.didi.map.outer.model.playStateListener;
import com.didi.map.route.callback.LoadListener;
import com.didi.map.route.callback.RefreshCallback;
import com.didi.map.route.callback.RouteCallback;
import com.didi.map.navi.listener.RouteListener;
import com.didi.navi.outer.NaviElement;
import com.didi.navi.outer.json.RouteResult;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.LocationSource;
import com.didi.navi.outer.navigation.NaviCallback;
import com.didi.navi.outer.navigation.NaviRouteRequest;
import com.didi.navi.outer.navigation.NaviStatusCallback;

import java.util.List;

public interface RouteMapView extends NaviElement {

    /**
     * Deprecated, while isEnabled is not, so the enabled state can still be read.
     */
    @Deprecated
    void setEnabled(boolean enabled);

    boolean isEnabled();

    void clear();

    void setColor(int color);

    void setPath(List<LatLng> points);

    void setVisible(boolean visible);

    void resetRoute();

    void setRouteLocked(boolean locked);

    void removeRoute();

    String getRouteName();

    void setNameVisible(boolean visible);

    LatLng getCenter();

    long getDistance();

    void setDistanceVisible(boolean visible);

    void drawRoute();

    void drawRoute(float distance);

    /**
     * Takes two int positions; any range they must fall in is left to implementations.
     */
    void drawRoute(int originIndex, int destinationIndex);

    void drawRoute(int index, int maxIndex, int color, int transportMode);

    void drawRoute(DidiMap didiMap, LatLng latLng, float ratio);

    void drawRoute(DidiMap didiMap, boolean dest);

    void drawRoute(MapView mapView);

    void drawRoute(LatLng latLng, float distance);

    void drawRoute(RouteLineOptions options);

    /**
     * This overload and several after it (LoadListener, RouteListener, RouteCallback,
     * RefreshCallback, NaviCallback, NaviStatusCallback, LocationSource) take a callback rather
     * than route data.
     */
    void drawRoute(RouteMapView.RouteSelectListener listener);


    void drawRoute(LoadListener listener);


    void drawRoute(RouteListener listener);

    void drawRoute(RouteCallback callback);

    void drawRoute(RefreshCallback callback);

    void drawRoute(RouteResult result);
    void drawRoute(com.didi.navi.outer.json.NaviRouteResponse query);

    void drawRoute(NaviCallback callback);

    void drawRoute(NaviRouteRequest query);

    void drawRoute(NaviStatusCallback callback);

    void drawRoute(LocationSource callback);

    void drawRoute(CurrentRouteInfo r, boolean isShowClick);

    void drawRoute(com.didi.navi.outer.navigation.TrafficRouteSectionRequest request);


    void drawRoute(String routeId);

    void drawRoute(List<LatLng> path);

    /**
     * This overload and the two after it take a point list paired with a playStateListener list.
     * They then add an int and, in the last one, a SpeedListener.
     */
    void drawRoute(List<LatLng> points, List<playStateListener> trafficExtendInfo);

    void drawRoute(List<LatLng> points, List<playStateListener> trafficExtendInfo, int paramInt);

    void drawRoute(List<LatLng> points, List<playStateListener> trafficExtendInfo, int paramInt, RouteMapView.SpeedListener speedListener);

    void drawRoute(boolean invalidate);

    void drawRoute(boolean invalidate, boolean recycle);

    /**
     * Takes raw bytes, like setData below.
     */
    void drawRoute(byte[] data);



    boolean containsIndex(int index);

    boolean containsPoint(LatLng latLng);

    MapMarker getMapMarker();

    void setInteractive(boolean interactive);

    boolean isInteractive();

    /**
     * Returns a long, while drawRoute takes a route id as a String, so route ids do not share a
     * single type here.
     */
    long getRouteId();

    void setAutoFit(boolean autoFit);

    int getSegmentCount();

    boolean isInitialized();

    void recycle();

    void setRecyclable(boolean recyclable);

    boolean hasRoute();

    /**
     * Returns a float for a path and its playStateListener list; the overload below adds an int
     * named priority.
     */
    float measureRoute(List<LatLng> latLngs, List<playStateListener> trafficExtendInfo);

    float measureRoute(List<LatLng> path, List<playStateListener> trafficExtendInfo, int priority);


    void setLevel(int level);

    void bindMapView(MapView mapView);

    void setCenter(LatLng latLng);

    void attachRoute(RouteLineOptions options);

    void setRouteName(String routeName);

    void setRoutePoints(List<LatLng> points);

    void setRouteEnabled(boolean enabled);

    void setData(byte[] data);

    boolean hasRouteData();

    float calculateLength(List<LatLng> points);

    void update();

    void setProgress(int ratio);

    void setAnimated(boolean animated);

    int getLaneCount(int someObj);

    long getTime();

    void setTimeVisible(boolean visible);

    void reload();

    void refresh();

    int getStatus();

    void resume();

    void clearSegments();

    void setSegmentIndex(int selectedIndex);

    void setSegmentPoints(List<LatLng> segmentPoints);

    void setSegmentsVisible(boolean visible);

    boolean isDrawn();

    int getSegmentLength(int position);

    void unselectSegment();

    void setSegmentEnabled(boolean touchable);

    boolean isPlaying();

    void pausePlayback();

    boolean isSupported();

    void zoomToFit();

    boolean isAnimating();

    /**
     * Returns the same CurrentRouteInfo type that RouteSelectListener delivers.
     */
    CurrentRouteInfo getRouteSection();

    void setSectionVisible(boolean sectionVisible);

    boolean isSectionSelected(int index);

    MapMarker getRouteOptions();


    /**
     * Callback taken by one drawRoute overload; it receives a boolean and the CurrentRouteInfo it
     * concerns.
     */
    interface RouteSelectListener {

        void onSelected(boolean selected, CurrentRouteInfo route);
    }


    /**
     * Callback taken by the four-argument point-list drawRoute overload; it receives a single
     * float.
     */
    interface SpeedListener {

        void onSpeedChanged(float speed);
    }
}
