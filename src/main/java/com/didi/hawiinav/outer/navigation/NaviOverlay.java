package com.didi.hawiinav.outer.navigation;

import com.didi.map.common.utils.DistanceUtils;
import com.didi.navi.outer.carpoint.CarPointUtils;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.driver.IDriverController;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MapOverlayItem;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.OverlayOptions;
import com.didi.map.outer.model.playStateListener;
import com.didi.map.routing.RouteSegment;
import com.didi.navi.outer.NaviDataListener;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.LocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route of a navigation drawn on a map: the line (all of it, from the car's progress, or a
 * section), the start, end and car markers, point items, and the camera over it. The driver's
 * overlay reads the route from its NavManager, the passenger's from its NaviManager; points given
 * directly are drawn instead.
 */
public class NaviOverlay {
    private static final String LINE_IMAGE = "navi_route_line";
    /** A point closer than this (m) to the drawn line lies on it. */
    private static final double ON_LINE_DISTANCE = 20;

    public DidiMap map;
    private NavManager navManager;
    private NaviManager naviManager;
    private RouteStep route;
    private List<LatLng> givenPoints;
    private List<RouteSegment> segments;
    private int firstIndex;
    private List<LatLng> line;
    private MapMarker startMarker;
    private MapMarker endMarker;
    private MapMarker carMarker;
    private MapMarker middleMarker;
    private final Map<String, MapMarker> itemMarkers = new HashMap<>();
    private MarkerOptions carOptions = new MarkerOptions();
    private LatLng carPosition;
    private boolean visible = true;
    private boolean lineVisible = true;
    private boolean enabled = true;
    private boolean startMarkerVisible = true;
    private boolean endMarkerVisible = true;
    private boolean navigating;
    private boolean drawn;
    /** Whether draw was asked for (and with the line), so that a change redraws. */
    private boolean requested;
    private boolean lineRequested;
    private boolean recentered = true;
    private boolean zoomedOut;
    private boolean trafficVisible = true;
    private boolean arrowVisible = true;
    private boolean bubbleVisible = true;
    private boolean viaVisible = true;
    private boolean compassVisible = true;
    private boolean pointsVisible = true;
    private boolean debugVisible;
    private boolean laneVisible = true;
    private boolean naviStyle;
    private boolean durationVisible;
    private int trafficMode;
    private int lineStyle;
    private int lineWidth = 12;
    private int edgeWidth = 2;
    private float scale;
    private int progress;
    private int section;
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int screenWidth;
    private int screenHeight;
    private String styleName;
    private List<String> routeSteps;
    private NaviDataListener naviDataListener;
    private DidiMap.OnMapLoadListener mapLoadListener;

    /** The passenger's overlay: its route comes from the manager set by setContext. */
    public NaviOverlay() {
    }

    /** The driver's overlay: its route is the one the manager drives. */
    public NaviOverlay(NavManager navManager) {
        this.navManager = navManager;
    }

    public void setContext(NaviManager manager) {
        this.naviManager = manager;
        manager.setOverlay(this);
    }

    /** The points the line follows: those given last, else the route's. */
    private List<LatLng> routePoints() {
        if (givenPoints != null) {
            return givenPoints;
        }
        RouteStep step = route != null ? route
                : navManager != null ? navManager.getRouteInfo()
                : naviManager != null ? naviManager.getRoute() : null;
        return step == null || step.route == null ? null : step.route.points;
    }

    /** Draws the route on map (again), the line only when drawLine. */
    public void draw(DidiMap map, boolean drawLine) {
        remove();
        this.map = map;
        requested = map != null;
        lineRequested = drawLine;
        List<LatLng> points = routePoints();
        if (map == null || !visible || !enabled || points == null || points.isEmpty()) {
            return;
        }
        int from = Math.min(Math.max(firstIndex, progress), points.size() - 1);
        if (drawLine && lineVisible) {
            line = new ArrayList<>(points.subList(from, points.size()));
            float width = lineWidth * (scale > 0 ? scale : 1f) * (zoomedOut ? 0.5f : 1f);
            map.addLine(line, LINE_IMAGE, width + 2 * edgeWidth);
        }
        startMarker = map.addMarker(new MarkerOptions(points.get(from)).visible(startMarkerVisible));
        endMarker = map.addMarker(new MarkerOptions(points.get(points.size() - 1)).visible(endMarkerVisible));
        LatLng car = getCarPosition();
        if (car != null) {
            carMarker = map.addMarker(carOptions.position(car));
        }
        drawn = true;
        if (mapLoadListener != null && map.isMapLoaded()) {
            mapLoadListener.onMapLoaded();
            mapLoadListener = null;
        }
    }

    public void refresh() {
        if (requested) {
            draw(map, lineRequested);
        }
    }

    /** Takes the line and markers off the map; what to draw is kept. */
    public void remove() {
        if (map != null) {
            if (line != null) {
                map.removeLine(line);
            }
            for (MapMarker marker : new MapMarker[]{startMarker, endMarker, carMarker}) {
                if (marker != null) {
                    marker.remove();
                }
            }
        }
        line = null;
        startMarker = null;
        endMarker = null;
        carMarker = null;
        drawn = false;
    }

    /** Takes everything off the map and forgets the points and route given. */
    public void clear() {
        remove();
        for (MapMarker marker : itemMarkers.values()) {
            marker.remove();
        }
        itemMarkers.clear();
        if (middleMarker != null) {
            middleMarker.remove();
            middleMarker = null;
        }
        givenPoints = null;
        segments = null;
        route = null;
        firstIndex = 0;
        requested = false;
    }

    public void clearRoutes() {
        clear();
    }

    public void recycle() {
        clear();
    }

    public void destroy() {
        clear();
        map = null;
    }

    public void reset() {
        clear();
        progress = 0;
        section = 0;
    }

    public boolean isDrawn() {
        return drawn;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public boolean isLineVisible() {
        return lineVisible;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        refresh();
    }

    public void setRouteVisible(boolean visible) {
        setLineVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public void setRouteOverlayEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setStartMarkerVisible(boolean visible) {
        startMarkerVisible = visible;
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
    }

    public void setEndMarkerVisible(boolean visible) {
        endMarkerVisible = visible;
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public void onNavigationStopped() {
        navigating = false;
    }

    public boolean isNavigating() {
        return navigating;
    }

    /** The map of view is left: nothing of this overlay stays on it. */
    public void detach(MapView view) {
        if (view != null && map != null && view.getMap() == map) {
            remove();
            map = null;
        }
    }

    /** The passenger's map view is replaced: this overlay leaves the old one. */
    public void drawRoute(MapView oldView) {
        detach(oldView);
    }

    public void drawRoute(DidiMap map, boolean needSafePoint) {
        draw(map, true);
    }

    /** Points of the route before index are passed and no longer drawn. */
    public void setProgress(int index) {
        progress = Math.max(0, index);
        refresh();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public void setViewport(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setPaddingBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLineStyle(int style) {
        lineStyle = style;
    }

    public void setLineWidth(int width, int edgeWidth) {
        this.lineWidth = width;
        this.edgeWidth = edgeWidth;
        refresh();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMarkerOptions(OverlayOptions options) {
        carOptions = options;
        if (carMarker != null) {
            carMarker.setIcon(options.getIcon());
        }
    }

    public void setPositionOptions(OverlayOptions options) {
        setMarkerOptions(options);
        if (options.getPosition() != null) {
            drawRoute(options.getPosition(), options.getRotation(), 0);
        }
    }

    public void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
    }

    public void setTrafficVisible(int mode) {
        trafficMode = mode;
        trafficVisible = mode != 0;
    }

    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
    }

    public void setBubbleVisible(boolean visible) {
        bubbleVisible = visible;
    }

    public void setViaVisible(boolean visible) {
        viaVisible = visible;
        for (MapMarker marker : itemMarkers.values()) {
            marker.setVisible(visible);
        }
    }

    public void setCompassVisible(boolean visible) {
        compassVisible = visible;
    }

    public void setPointsVisible(boolean visible) {
        pointsVisible = visible;
    }

    public void setDebugVisible(boolean visible) {
        debugVisible = visible;
    }

    public void setLaneVisible(boolean visible) {
        laneVisible = visible;
    }

    public void setLaneStyle() {
        laneVisible = true;
    }

    public void setNaviStyle(boolean naviStyle) {
        this.naviStyle = naviStyle;
    }

    public void setDurationVisibleFlag(boolean visible) {
        durationVisible = visible;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setRouteSteps(List<String> steps) {
        routeSteps = steps;
    }

    /** The size of the screen the map fills. */
    public void drawRoute(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    /** Leans the map for a 3D view, or back to flat. */
    public void switch3D() {
        if (map != null) {
            map.setSkewAngle(map.getSkewAngle() == 0f ? 40f : 0f);
        }
    }

    public void resetViewMode() {
        if (map != null) {
            map.setSkewAngle(0f);
            map.setRotateAngle(0f);
        }
    }

    public void drawLine(List<LatLng> points) {
        drawSegments(points, null);
    }

    public void drawRoute(List<LatLng> points) {
        drawLine(points);
    }

    public void drawRoute(List<LatLng> points, boolean highlight, List<playStateListener> states) {
        drawLine(points);
    }

    /** The points to draw later, instead of the route's. */
    public void setRouteList(List<LatLng> points) {
        givenPoints = points;
    }

    public void drawSegments(List<LatLng> points, List<RouteSegment> segments) {
        drawSectionSegments(points, segments, 0);
    }

    /** Draws points from index `from` on. */
    public void drawSectionSegments(List<LatLng> points, List<RouteSegment> segments, int from) {
        givenPoints = points;
        this.segments = segments;
        firstIndex = Math.max(0, from);
        draw(map, true);
    }

    public void drawMatchedSegments(List<LatLng> points, List<RouteSegment> segments, IDriverController.match_info match) {
        drawMatchedSectionSegments(points, segments, 0, match);
    }

    /** Draws points from the car's matched point (or `from`, if later) on, with the car there. */
    public void drawMatchedSectionSegments(List<LatLng> points, List<RouteSegment> segments, int from,
            IDriverController.match_info match) {
        if (match != null && match.point != null) {
            carPosition = match.point;
        }
        drawSectionSegments(points, segments, match == null ? from : Math.max(from, match.index));
    }

    /** Passenger route given as "lng,lat;lng,lat;...", drawn from point offset on. */
    public void drawRoute(String points, int offset) {
        List<LatLng> list = new ArrayList<>();
        for (String pair : points.split(";")) {
            String[] lngLat = pair.split(",");
            if (lngLat.length == 2) {
                list.add(new LatLng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim())));
            }
        }
        drawSectionSegments(list, null, offset);
    }

    /** Draws route as the one being driven; the others are only offered. */
    public void drawRoute(CurrentRouteInfo route, List<CurrentRouteInfo> others) {
        if (route instanceof RouteStep) {
            drawRoute((RouteStep) route, true, false);
        }
    }

    public void drawRoute(RouteStep route, boolean highlight, boolean keepPoints) {
        if (route != this.route) {
            progress = 0;
        }
        this.route = route;
        if (!keepPoints) {
            givenPoints = null;
            firstIndex = 0;
        }
        draw(map, true);
    }

    /** A reroute of the passenger's route redraws it. */
    public void drawRoute(LocationInfo info) {
        if (info != null && info.reroute != null && !info.reroute.isEmpty()) {
            refresh();
        }
    }

    /** The car moved: its marker goes there, turned to angle; the camera follows while recentered. */
    public void drawRoute(LatLng position, float angle, int maxAccuracy) {
        carPosition = position;
        if (carMarker == null && map != null && drawn) {
            carMarker = map.addMarker(carOptions.position(position));
        }
        if (carMarker != null) {
            carMarker.setPosition(position);
            carMarker.setRotation(angle);
        }
        if (recentered && navigating && map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    public void drawRoute(DidiMap map, LatLng nextStationPos, float percent) {
        setMiddleImage(map, nextStationPos, 0f);
    }

    public void drawRoute(MapOverlayItem item) {
        MapMarker old = itemMarkers.remove(item.id);
        if (old != null) {
            old.remove();
        }
        if (map != null) {
            itemMarkers.put(item.id, map.addMarker(new MarkerOptions(item.position).visible(item.visible && viaVisible)));
        }
    }

    public void setMarkerVisible(MapOverlayItem item) {
        MapMarker marker = itemMarkers.get(item.id);
        if (marker != null) {
            marker.setVisible(item.visible);
        }
    }

    public void drawRoute(DidiMap.OnMapLoadListener listener) {
        if (map != null && map.isMapLoaded()) {
            listener.onMapLoaded();
        } else {
            mapLoadListener = listener;
        }
    }

    public void drawRoute(NaviDataListener listener) {
        naviDataListener = listener;
    }

    /** An image on the route near position: within stickRadius (m) it sits on the nearest route point. */
    public void setMiddleImage(DidiMap map, LatLng position, float stickRadius) {
        if (middleMarker != null) {
            middleMarker.remove();
        }
        middleMarker = map.addMarker(new MarkerOptions(stick(position, stickRadius)));
    }

    public void setMiddleImagePosition(LatLng position, float stickRadius) {
        if (middleMarker != null) {
            middleMarker.setPosition(stick(position, stickRadius));
        }
    }

    private LatLng stick(LatLng position, float radius) {
        LatLng nearest = nearest(routePoints(), position);
        return nearest != null && DistanceUtils.distanceBetween(nearest, position) <= radius ? nearest : position;
    }

    private static LatLng nearest(List<LatLng> points, LatLng position) {
        int index = points == null ? -1 : NavManager.nearestIndex(points, position);
        return index < 0 ? null : points.get(index);
    }

    public boolean contains(LatLng point) {
        LatLng nearest = nearest(line, point);
        return nearest != null && DistanceUtils.distanceBetween(nearest, point) <= ON_LINE_DISTANCE;
    }

    public boolean containsPoint(LatLng point) {
        return contains(point);
    }

    /** Whether the route with this id is the one drawn. */
    public boolean containsPoint(String routeId) {
        RouteStep step = route != null ? route : navManager != null ? navManager.getRouteInfo()
                : naviManager != null ? naviManager.getRoute() : null;
        return drawn && step != null && routeId != null && routeId.equals(step.getRouteId());
    }

    public LatLng getCarPosition() {
        if (carPosition != null) {
            return carPosition;
        }
        return navManager != null ? navManager.getCarPosition() : null;
    }

    public LatLng getCurrentPoint() {
        return getCarPosition();
    }

    public MapMarker getCarMarker() {
        return carMarker;
    }

    /** The end marker, which carries the route's information. */
    public MapMarker getRouteInfo() {
        return endMarker;
    }

    public List<DoublePoint> getRoutePoints() {
        List<DoublePoint> result = new ArrayList<>();
        List<LatLng> points = routePoints();
        if (points != null) {
            for (LatLng point : points) {
                result.add(new DoublePoint(point.longitude, point.latitude));
            }
        }
        return result;
    }

    public int getIsolatedSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    /** Length (m) along points; with segments, of the segments' stretches only. */
    public float getLength(List<LatLng> points, List<RouteSegment> segments) {
        if (points == null) {
            return 0f;
        }
        if (segments == null) {
            return CarPointUtils.distance(points, 0, points.size() - 1);
        }
        float total = 0f;
        for (RouteSegment segment : segments) {
            total += CarPointUtils.distance(points, segment.startIndex, segment.endIndex);
        }
        return total;
    }

    public float getSectionLength(List<LatLng> points, List<RouteSegment> segments, int from) {
        return points == null ? 0f : CarPointUtils.distance(points, from, points.size() - 1);
    }

    public float getRouteLength(List<LatLng> points, List<playStateListener> states) {
        return getLength(points, null);
    }

    public float getDistance(List<LatLng> points) {
        return getLength(points, null);
    }

    public boolean isRecentered() {
        return recentered;
    }

    public void setRecentered(boolean recentered) {
        setRecenteredInternal(recentered);
    }

    /** Recentered, the camera goes back to the car and follows it. */
    public void setRecenteredInternal(boolean recentered) {
        this.recentered = recentered;
        LatLng car = getCarPosition();
        if (recentered && map != null && car != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(car));
        }
    }

    /** The map may be moved by hand unless it follows the car in navigation. */
    public boolean isGestureEnabled() {
        return !(navigating && recentered);
    }

    /** Shows the whole route inside the padding. */
    public void zoomToFit() {
        List<LatLng> points = routePoints();
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.LatLngBoundsBuilder builder = new LatLngBounds.LatLngBoundsBuilder();
        for (LatLng point : points) {
            builder.include(point);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }

    public int getScaleLevel() {
        return map == null ? 0 : map.getScaleLevel();
    }

    public void setScaleLevel(int level) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCenter(), level));
        }
    }

    public boolean isZoomEnabled() {
        return drawn;
    }

    /** Below level 15 the line is drawn thinner. */
    public void onZoomOut() {
        zoomedOut = true;
        refresh();
    }

    public void onZoomIn() {
        zoomedOut = false;
        refresh();
    }
}
