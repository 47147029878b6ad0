package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapLine;

import java.util.List;

/**
 * A route that navigation follows and the map draws: its points and key points, ends, distance,
 * time, label, segments and their traffic, road names and line colours.
 */
public interface NavigationRoute {

    List<LatLng> getPoints();

    String getDistance();

    String getRouteLabel();

    List<RouteSegment> getSegments();

    int getSegmentIndex(int pointIndex);

    boolean isRecommended();

    List<Integer> getTrafficStates();

    boolean isSelected();

    MapLine.Segment[] getLineSegments();

    List<String> getRoadNames();

    int getEta();

    String getRouteId();

    LatLng getStartPoint();

    LatLng getEndPoint();

    int getRouteType();

    List<LatLng> getKeyPoints();
}
