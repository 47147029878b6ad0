/*
 * Keeps the map's recommended-point markers in step with a list of POIs. updatePois removes
 * markers whose POI is gone and creates markers for new POIs. It then refreshes name sensing and
 * highlighting, lays the markers out by screen width, shows them and passes their bounds to the
 * map as collision rects. Below zoom 15, unless a selection is in progress, the list is cut down
 * to the current departure address. The enabled flag set by enable and disable is read by
 * findNearestPoi and selectMarkerAt, and disable also clears every marker.
 */
package com.didi.sdk.map.mappoiselect.marker;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.Map;
import com.didi.common.map.Projection;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.fence.DepartureFence;
import com.didi.sdk.map.mappoiselect.marker.layout.MarkerLayoutUtils;
import com.didi.sdk.map.mappoiselect.recommend.marker.Alignable;
import com.didi.sdk.map.mappoiselect.recommend.marker.RecommendMarker;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.click.DepartureMarkerClickHandler;
import com.didi.sdk.map.mappoiselect.config.SelectionState;
import com.didi.sdk.map.mappoiselect.util.GeoUtils;
import com.didi.sdk.map.mappoiselect.util.MapPoiUtils;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DepartureMarkerController {

    /**
     * Zoom below which updatePois keeps only the departure address and findNearestPoi returns
     * null.
     */
    public static final int ZOOM_THRESHOLD = 15;
    private final String tag = DepartureMarkerController.class.getSimpleName();
    /**
     * Bounds of every placed marker, rebuilt by updateRects and handed to the map as collision
     * rects.
     */
    List<Rect> rects = new ArrayList<Rect>();
    /**
     * One marker per POI; updatePois matches entries to POIs through
     * MapPoiUtils.findMarkerAtPosition.
     */
    private List<RecommendMarker> markers;
    private Map map;
    /**
     * Read only by findNearestPoi and selectMarkerAt; updatePois does not check it.
     */
    private boolean enabled = true;
    private Context context;
    private IDepartureParamModel paramModel;
    private DepartureFence departureFence;

    public DepartureMarkerController(IDepartureParamModel paramModel) {
        // The application context is used to create markers and to read display metrics and
        // density.
        context = paramModel.getContext().getApplicationContext();
        map = paramModel.getMap();
        this.paramModel = paramModel;
        markers = new ArrayList<RecommendMarker>();
    }

    /**
     * The pois list is changed in place when zoomed out, so a caller's list can be emptied or
     * replaced. onCameraInfo, when given, also highlights the marker at its location.
     */
    public void updatePois(List<RpcPoi> pois, RecommendMarker.DetachListener listener, RpcPoi onCameraInfo) {
        if (CollectionUtils.isEmpty(pois) || !MapPoiUtils.isEqualToConfiguredId()) {
            clearMarkers();
            return;
        }
        // Without a camera position neither zoom nor target can be read, so existing markers are
        // left untouched.
        if (map.getCameraPosition() == null) {
            return;
        }

        // when zoomed out, only the current departure poi is kept
        if (map.getCameraPosition().zoom < ZOOM_THRESHOLD) {
            // While a selection is in progress, the full list is kept even when zoomed out.
            if (!SelectionState.isSelecting()) {
                // If the departure address is invalid the list stays empty, and the pruning loop
                // below then removes every marker.
                pois.clear();
                DepartureAddress departureAddress = DepartureManager.getInstance().getDepartureAddress();
                if (departureAddress != null && departureAddress.isValid()
                        && departureAddress.getAddress() != null) {
                    pois.add(departureAddress.getAddress());
                }
            }
        }

        // remove markers which are out of the result
        for (Iterator<RecommendMarker> it = markers.iterator(); it.hasNext(); ) {
            RecommendMarker marker = it.next();
            if (marker != null
                    && !MapPoiUtils.containsSamePoi(pois, marker.getPoi())) {
                it.remove();
                marker.removeMarker();
            }
        }

        LatLng target = map != null ? map.getCameraPosition().target : null;
        boolean showName = DepartureManager.getInstance().isShowName();

        // If a marker already sits at the camera target, names are hidden for every marker in this
        // pass.
        RecommendMarker selectedMarker = findMarkerAt(map.getCameraPosition().target);
        if (selectedMarker != null) {
            showName = false;
        }
        // update marker
        for (RpcPoi poi : pois) {
            RecommendMarker marker = MapPoiUtils.findMarkerAtPosition(markers, poi);
            if (marker == null) {
                marker = new RecommendMarker(context, map);
                marker.setPoi(poi);
                marker.setDisplayName(poi.base_info.displayname);
                marker.setListener(listener);
                marker.setNameVisible(showName);
                marker.setPosition(poi.base_info.lat, poi.base_info.lng);
                // This is null if setListener has not been called yet.
                marker.setDepartureFence(departureFence);
                markers.add(marker);
            } else {
                // An existing marker gets the fresh POI and listener but keeps its position, name
                // visibility and fence.
                marker.setPoi(poi);
                marker.setListener(listener);
            }
        }

        if (CollectionUtils.isEmpty(markers)) return;
        List<Alignable> sensible = new ArrayList<>();
        for (RecommendMarker marker : markers) {
            // A marker that is not yet on the map is placed at its stored coordinates with the
            // current name visibility.
            if (!marker.hasMarker()) {
                marker.setNameVisible(showName);
                marker.setPosition(marker.getLatitude(), marker.getLongitude());
            }
            marker.updateScreenPoint();
            // Sensing runs only while names are shown.
            if (showName) {
                marker.startSensing(new LatLng(marker.getLatitude(), marker.getLongitude()));
            } else {
                marker.stopSensing();
            }
            // For example, if the camera sits on marker A and onCameraInfo lies on B, both A and B
            // end up highlighted.
            boolean isSamePoi = onCameraInfo != null
                    && onCameraInfo.base_info != null
                    && GeoUtils.isSameLocationApprox(
                    new LatLng(onCameraInfo.base_info.lat, onCameraInfo.base_info.lng),
                    new LatLng(marker.getLatitude(), marker.getLongitude()));
            marker.setHighlighted(GeoUtils.isSameLocationApprox(target, new LatLng(marker.getLatitude(), marker.getLongitude())) || isSamePoi);
            sensible.add(marker);
        }
        // do layout
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        MarkerLayoutUtils.layout(sensible, screenWidth);
        applySelection();
        updateRects();
    }

    public void applySelection() {
        if (CollectionUtils.isEmpty(markers)) return;
        for (RecommendMarker marker : markers) {
            if (marker != null && marker.hasMarker()) {
                marker.setMarkerVisible(true);
            }
        }
    }

    /**
     * When no marker is placed, rects is emptied but the map's collision rects are not replaced.
     */
    private void updateRects() {
        rects.clear();
        if (CollectionUtils.isEmpty(markers)) return;
        for (RecommendMarker marker : markers) {
            if (marker != null && marker.hasMarker()) {
                rects.add(marker.getMarkerBounds());
            }
        }
        if (rects.size() > 0 && map != null) {
            map.setCollisionRects(rects.toArray(new Rect[rects.size()]));
        }
    }

    /**
     * Removes each marker from the map and empties the list; the enabled flag is not changed.
     */
    public void clearMarkers() {
        if (CollectionUtils.isEmpty(markers)) return;
        for (RecommendMarker marker : markers) {
            if (marker != null) {
                marker.removeMarker();
            }
        }
        markers.clear();
    }

    public void disable() {
        enabled = false;
        clearMarkers();
    }

    /**
     * Rereads the recommended POIs and highlights the one nearest the camera target. The handler
     * is passed on as the markers' DetachListener.
     */
    public void enable(DepartureMarkerClickHandler listener) {
        enabled = true;
        if (MapPoiUtils.isEqualToConfiguredId()) {
            List<RpcPoi> pois = DepartureManager.getInstance().getRecommendPois();
            RpcPoi hightlightPoi = null;
            if (map == null || map.getCameraPosition() == null || map.getCameraPosition().target == null) {
                hightlightPoi = null;
            } else {
                hightlightPoi = findNearestPoi(map.getCameraPosition().target, pois);
            }
            updatePois(pois, listener, hightlightPoi);
        }
    }

    /**
     * Returns the POI closest on screen to target that passes isWithinRange. It returns null when
     * disabled, when zoom is below 15, or when no POI is in range. On a tie, the strict less-than
     * keeps the earlier POI.
     */
    public RpcPoi findNearestPoi(LatLng target, List<RpcPoi> pois) {
        if (!enabled || CollectionUtils.isEmpty(pois)
                || map.getCameraPosition() == null
                || map.getCameraPosition().zoom < ZOOM_THRESHOLD) return null;
        double minDis = Double.MAX_VALUE;
        RpcPoi nearestPoi = null;
        for (RpcPoi poi : pois) {
            double distance = distance(new LatLng(poi.base_info.lat, poi.base_info.lng), target);
            if (isWithinRange(distance) && distance < minDis) {
                minDis = distance;
                nearestPoi = poi;
            }
        }
        return nearestPoi;
    }

    public List<RecommendMarker> getMarkers() {
        return markers;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Gives the pixel distance between the projected points. It returns -1 without a projection,
     * which isWithinRange rejects, and 0 when a projection fails, which counts as in range. For
     * example, (100,100) and (130,140) give 50 px.
     */
    private double distance(LatLng l1, LatLng l2) {
        Projection projection = map.getProjection();
        if (projection == null) return -1;
        PointF p1 = projection.toScreenLocation(l1);
        PointF p2 = projection.toScreenLocation(l2);
        if (p1 == null || p2 == null) return 0;
        return Math.sqrt(Math.pow(Math.abs(p1.x - p2.x), 2) + Math.pow(Math.abs(p1.y - p2.y), 2));
    }

    /**
     * Pixels are turned into dp by dividing by density, so 150 px at density 3 is 50 dp, which is
     * then compared inclusively with MapPoiUtils.getMaxDistance.
     */
    private boolean isWithinRange(double distanceInPixel) {
        if (distanceInPixel < 0) {
            return false;
        }
        double dp = distanceInPixel / MapPoiUtils.getDensity(context);
        return dp <= MapPoiUtils.getMaxDistance();
    }

    private boolean isSamePoi(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 == null || poi2 == null) {
            return poi1 == poi2;
        }
        return Double.compare(poi1.base_info.lat, poi2.base_info.lat) == 0
                && Double.compare(poi1.base_info.lng, poi2.base_info.lng) == 0;
    }

    /**
     * Only markers that are on the map are told to stop.
     */
    public void stopSensing() {
        if (!CollectionUtils.isEmpty(markers)) {
            for (RecommendMarker marker : markers) {
                if (marker.hasMarker()) {
                    marker.stopSensing();
                }
            }
        }
    }

    /**
     * Uses the same approximate match as findMarkerAt.
     */
    public boolean containsPoint(LatLng latLng) {
        if (latLng != null && !CollectionUtils.isEmpty(markers)) {
            for (RecommendMarker marker : markers) {
                if (GeoUtils.isSameLocationApprox(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first marker, in list order, whose stored coordinates approximately match
     * latLng.
     */
    public RecommendMarker findMarkerAt(LatLng latLng) {
        if (latLng != null && !CollectionUtils.isEmpty(markers)) {
            for (RecommendMarker marker : markers) {
                if (GeoUtils.isSameLocationApprox(latLng, new LatLng(marker.getLatitude(), marker.getLongitude()))) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Clicking selects a marker only if it is actually on the map.
     */
    public void onMarkerClick(LatLng position) {
        RecommendMarker marker = findMarkerAt(position);
        if (marker != null) {
            if (marker.hasMarker()) {
                marker.select();
            }
        }
    }

    public void setVisible(boolean visibile) {
        if (markers != null) {
            for (RecommendMarker marker : markers) {
                if (marker != null) {
                    marker.setVisible(visibile);
                }
            }
        }
    }

    /**
     * Stores the fence for markers that updatePois creates later; existing markers keep the fence
     * they had.
     */
    public void setListener(DepartureFence departureFence) {
        this.departureFence = departureFence;
    }

    /**
     * Does nothing when disabled. Otherwise every marker is shown, except that a placed marker at
     * position is hidden and sensing stops on all markers.
     */
    public void selectMarkerAt(LatLng position) {
        if (isEnabled()) {
            RecommendMarker marker = findMarkerAt(position);
            if (marker != null && marker.hasMarker()) {
                // show all markers except the one at the given position
                setVisible(true);
                marker.setVisible(false);
                stopSensing();
                return;
            }
            setVisible(true);
        }
    }
}
