package com.didi.sdk.map.common.base.fence;

import android.graphics.BitmapFactory;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.R;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.FenceLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-off fence of a pin page (a station or airport area): whether a point lies in it, the
 * fence's drop-off point nearest a point, the zoom that shows the whole fence, and the mark on the
 * map at the point the pin is drawn to.
 */
public class FenceHelper {

    private final DestinationRequest request;
    private Marker fenceMarker;

    public FenceHelper(DestinationRequest request) {
        this.request = request;
    }

    public static boolean hasFence(FenceInfo fenceInfo) {
        return fenceInfo != null && fenceInfo.polygon != null && fenceInfo.polygon.size() >= 3;
    }

    /** Fences are drawn and used only on a page with a map. */
    public boolean isEnabled() {
        return request.getMap() != null;
    }

    /**
     * Whether the pin at point has to go to the start fence's pickup points: it stands inside the
     * fence, on a page with a map.
     */
    public static boolean shouldMoveToFence(FenceInfo fenceInfo, LatLng point, Map map) {
        return map != null && new FenceHelper(null).isInFence(fenceInfo, point);
    }

    /** Ray casting over the fence polygon. */
    public boolean isInFence(FenceInfo fenceInfo, LatLng point) {
        if (!hasFence(fenceInfo) || point == null) {
            return false;
        }
        boolean inside = false;
        List<FenceLatLng> polygon = fenceInfo.polygon;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            FenceLatLng a = polygon.get(i);
            FenceLatLng b = polygon.get(j);
            if ((a.lat > point.latitude) != (b.lat > point.latitude)
                    && point.longitude < (b.lng - a.lng) * (point.latitude - a.lat) / (b.lat - a.lat) + a.lng) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The zoom at which the whole fence around the point fits in the padded map, never below
     * minZoom; -1 without a fence or a map.
     */
    public static float calculateMinZoom(float minZoom, Map map, LatLng point, Padding padding, FenceInfo fenceInfo) {
        if (map == null || !hasFence(fenceInfo)) {
            return -1;
        }
        List<LatLng> points = new ArrayList<>();
        for (FenceLatLng p : fenceInfo.polygon) {
            points.add(new LatLng(p.lat, p.lng));
        }
        Padding pad = padding != null ? padding : new Padding();
        CameraPosition view = map.calculateBestView(null, points, pad.left, pad.right, pad.top, pad.bottom, point);
        return view == null ? -1 : Math.max(minZoom, (float) view.zoom);
    }

    /** Of the page's drop-off points inside the fence around the point, the one nearest to it. */
    public RpcPoi getFencePoi(LatLng point, DestinationRequest request) {
        FenceInfo fence = DestinationLocationStore.getInstance().getDropOffFence();
        List<RpcPoi> pois = DestinationLocationStore.getInstance().getDestinationPois();
        if (point == null || pois == null || !isInFence(fence, point)) {
            return null;
        }
        RpcPoi nearest = null;
        double best = Double.MAX_VALUE;
        for (RpcPoi poi : pois) {
            if (poi == null || poi.base_info == null) {
                continue;
            }
            LatLng at = new LatLng(poi.base_info.lat, poi.base_info.lng);
            double distance = Map.distanceBetween(point, at);
            if (isInFence(fence, at) && distance < best) {
                best = distance;
                nearest = poi;
            }
        }
        return nearest;
    }

    /** Marks the fence's drop-off point that the pin at center is drawn to. */
    public void showFence(LatLng absorbPoint, LatLng center) {
        Map map = request.getMap();
        if (map == null || absorbPoint == null) {
            return;
        }
        if (fenceMarker != null) {
            fenceMarker.setPosition(absorbPoint);
            fenceMarker.setVisible(true);
            return;
        }
        MarkerOptions options = new MarkerOptions().position(absorbPoint).icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(request.getContext().getResources(), R.drawable.destination_point_icon)));
        fenceMarker = map.addMarker(options);
    }

    /** Marks the drop-off point that the given fence draws the pin at center to; outside it, none. */
    public void showFences(FenceInfo fence, LatLng center) {
        RpcPoi poi = isInFence(fence, center) ? getFencePoi(center, request) : null;
        if (poi == null || poi.base_info == null) {
            hideFence();
            return;
        }
        showFence(new LatLng(poi.base_info.lat, poi.base_info.lng), center);
    }

    public void hideFence() {
        if (fenceMarker != null) {
            request.getMap().remove(fenceMarker);
            fenceMarker = null;
        }
    }

    /** The page is going: the mark leaves the map. */
    public void destroy() {
        hideFence();
    }
}
