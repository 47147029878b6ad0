/*
 * Display-side contract that navigation logic drives. Through it, callers push guidance values
 * (distance to the next event, duration, road names, titles), traffic and event data, route
 * geometry and segments, string-keyed icons and camera moves, and switch each layer on or off. The
 * interface fixes no call order and holds no state, so each implementation keeps whatever these
 * calls set.
 */
package com.didi.map.navi.listener;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.NavDetailInfo;
import com.didi.navi.outer.navigation.NavEventInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.RouteDetailInfo;
import com.didi.navi.outer.navigation.RouteDetailStyle;
import com.didi.navi.outer.navigation.RouteSegmentInfo;

import java.util.ArrayList;
import java.util.List;

public interface NavigationView {
    void onSetDistanceToNextEvent(int distance);

    void onSetTrafficEvent(List<Long> events);

    void hideAll();

    void setPadding(int padding);

    void setSubtitle(String subtitle);

    void setVisible(boolean visible);

    void hideDetail();

    void refresh();

    void clearOverlays();

    void setRouteColor(int color);

    void setZoomLevel(int width, int height, float zoomLevel);

    /**
     * Takes a message-style code and an integer argument plus a delay in milliseconds, so an
     * implementation can carry out the refresh later rather than at once.
     */
    void scheduleRefresh(int what, int arg, long delayMillis);

    void showRouteLabel(int index, String label);

    /**
     * Segments are named by numeric ids here, while showSegments and showRouteDetail identify a
     * route by a string id.
     */
    void highlightSegments(int color, long[] segmentIds);

    void moveCameraTo(LatLng latLng);

    void showArrival(NavArrivedEventBackInfo arrivedInfo);

    void showTraffic(NavigationTrafficResult navigationTrafficResult);

    void showEvent(NavEventInfo eventInfo);

    void showTitle(String title);

    void setIcon(String key, Drawable drawable);

    void setIconAt(String key, Drawable drawable, int position);

    void showArrivalAt(String key, NavArrivedEventBackInfo arrivedInfo);

    void showDetail(String key, NavDetailInfo detailInfo);

    void showRouteDetail(String routeId, RouteDetailInfo detailInfo, RouteDetailStyle style);

    void showSegments(String routeId, ArrayList<RouteSegmentInfo> segments);

    void drawPolyline(String id, List<LatLng> points);

    void drawRoute(ArrayList<Integer> colors, ArrayList<LatLng> points);

    void setEnabled(boolean enabled);

    void recenter();

    void resetCamera();

    /**
     * Traffic, route, segments and icons each get both a hide method and a boolean visibility
     * setter in this interface.
     */
    void hideTraffic();

    void setDuration(int duration);

    void setRoadName(String roadName);

    void setTrafficVisible(boolean visible);

    void hideRoute();

    void showRouteMessage(String message);

    void setRouteVisible(boolean visible);

    /**
     * Enabling is reachable through setEnabled, enable and setEnabledState alike.
     */
    void enable();

    void setEnabledState(boolean enabled);

    void hideSegments();

    void setSegmentText(String text);

    void setSegmentsVisible(boolean visible);

    void hideIcons();

    void setIconsVisible(boolean visible);

    void release();
}
