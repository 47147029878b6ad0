/*
 * Adapts a plain list of coordinates to the navigation route interface, so walk navigation can be
 * driven from a single polyline. Only the point list carries data. Start, end and distance come
 * from its first and last entries. Segments, traffic, road names, ETA, label, ID and type return
 * fixed empty, zero, false or null answers.
 */
package com.didi.sdk.walknavigationline.route;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapLine;
import com.didi.common.navigation.data.NavigationRoute;
import com.didi.common.navigation.data.RouteSegment;
import com.didi.sdk.walknavigationline.util.DistanceUtil;

import java.util.List;

/**
 * 路线（轨迹）对象，封装了导航依赖的路线数据信息
 */
public class WalkNavigationRoute implements NavigationRoute {
    /**
     * Stored by reference exactly as passed in and may be null, since the constructor neither
     * checks nor copies it.
     */
    private List<LatLng> points;

    public WalkNavigationRoute(List<LatLng> latLngs) {
        this.points = latLngs;
    }

    @Override
    public List<LatLng> getPoints() {
        return points == null ? null : points;
    }

    @Override
    public String getDistance() {
        // Measures the straight-line gap between the first and last point, not the sum along the
        // path. The int cast truncates, so 12.9 becomes 12 and 0.7 becomes 0.
        int s = 0;
        if (points != null && points.size() >= 2) {
            s = (int) DistanceUtil.INSTANCE.distanceBetween(points.get(0),
                    points.get(points.size() - 1));
        }

        // A zero or negative result, including the case of fewer than two points, yields an empty
        // string rather than "0".
        if (s <= 0) {
            return "";
        }

        return String.valueOf(s);
    }

    @Override
    public String getRouteLabel() {
        return "";
    }

    @Override
    public List<RouteSegment> getSegments() {
        return null;
    }

    @Override
    public int getSegmentIndex(int i) {
        return 0;
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public List<Integer> getTrafficStates() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public MapLine.Segment[] getLineSegments() {
        return new MapLine
                .Segment[0];
    }

    @Override
    public List<String> getRoadNames() {
        return null;
    }

    @Override
    public int getEta() {
        return 0;
    }

    @Override
    public String getRouteId() {
        return "";
    }


    /**
     * Needs at least two points, as getEndPoint and getDistance do, so a one-point list returns
     * null here.
     */
    @Override
    public LatLng getStartPoint() {
        if (points != null && points.size() >= 2)
            return points.get(0);
        return null;
    }

    @Override
    public LatLng getEndPoint() {
        if (points != null && points.size() >= 2)
            return points.get(points.size() - 1);
        return null;
    }

    @Override
    public int getRouteType() {
        return 0;
    }

    @Override
    public List<LatLng> getKeyPoints() {
        return null;
    }
}
