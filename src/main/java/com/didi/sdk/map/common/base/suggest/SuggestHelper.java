package com.didi.sdk.map.common.base.suggest;

import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;
import com.didi.sdk.map.common.base.fence.FenceHelper;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.SearchTarget;
import com.didi.sdk.map.common.base.presenter.BasePoiSelectPresenter;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.base.config.MapLevelConfig;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.store.StoreCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested drop-off points around the pin: drawn as markers (inside the fence when there is
 * one), picked by a tap, and the one the pin is drawn to when it stops close enough to it.
 */
public class SuggestHelper {

    private final DestinationRequest request;
    private final FenceHelper fenceHelper;
    private final List<PoiMarkerItem> markers = new ArrayList<>();
    private BasePoiSelectPresenter listener;
    private RpcPoi selected;
    private LatLng center;
    private String group;

    public SuggestHelper(DestinationRequest request) {
        this.request = request;
        this.fenceHelper = new FenceHelper(request);
    }

    /**
     * Redraws the points of the result (under the page's tag) and keeps the absorbed one as
     * selected.
     */
    public void update(DestinationRequest addressParam, BasePoiSelectPresenter listener, RpcPoi absorbPoi,
                       String pageTag, FenceInfo fenceInfo, CommonAddressResult result, String params,
                       boolean append) {
        this.listener = listener;
        this.selected = absorbPoi;
        this.group = pageTag;
        List<RpcPoi> pois = new ArrayList<>();
        if (result != null && result.getPoiList() != null) {
            for (RpcPoi poi : result.getPoiList()) {
                if (poi != null && poi.base_info != null && (!FenceHelper.hasFence(fenceInfo)
                        || fenceHelper.isInFence(fenceInfo, new LatLng(poi.base_info.lat, poi.base_info.lng)))) {
                    pois.add(poi);
                }
            }
        }
        if (!append) {
            clear();
        }
        show(pois);
    }

    private void show(List<RpcPoi> pois) {
        Map map = request.getMap();
        if (map == null || pois.isEmpty()) {
            return;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                request.getContext().getResources(), R.drawable.destination_point_icon));
        for (final RpcPoi poi : pois) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(poi.base_info.lat, poi.base_info.lng)).icon(icon).clickable(true);
            Marker marker = group == null ? map.addMarker(options) : map.addMarker(group, options);
            final PoiMarkerItem item = new PoiMarkerItem(poi, marker);
            marker.setOnClickListener(new Map.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker clicked) {
                    selected = poi;
                    if (listener != null) {
                        listener.onMarkerSelected(item);
                    }
                    return true;
                }
            });
            markers.add(item);
        }
    }

    public void clear() {
        Map map = request.getMap();
        for (PoiMarkerItem marker : markers) {
            if (map != null) {
                map.remove(marker.getMarker());
            }
        }
        markers.clear();
    }

    public RpcPoi getSelectedData() {
        return selected;
    }

    public List<PoiMarkerItem> getMarkerList() {
        return new ArrayList<>(markers);
    }

    public void updateCenter(LatLng center) {
        this.center = center;
    }

    /** Asks the POI server for the points around the position, then draws them. */
    public void requestData(final LatLng latLng) {
        DestinationLocationStore.getInstance().fetchDestinationInfo(request, null, new SearchTarget(latLng),
                new StoreCallback<DestinationPointInfo>() {
                    @Override
                    public void onSuccess(DestinationPointInfo info) {
                        // A late answer for a point the pin has left is dropped.
                        if (center != null && !center.equals(latLng)) {
                            return;
                        }
                        DestinationLocationStore.getInstance().setSuggestDestinationInfo(info);
                        List<RpcPoi> pois = DestinationLocationStore.getInstance().getSuggestPois();
                        clear();
                        show(pois != null ? pois : new ArrayList<RpcPoi>());
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
    }

    /**
     * Of the page's points, the nearest to the target on screen, when it lies within the adsorb
     * rate (a share of the map's width, smaller after the first drags) of it; null otherwise.
     */
    public RpcPoi findAbsorbPoi(LatLng target, DestinationRequest param, int absorbCount, String sensingType,
                                String params) {
        Map map = request.getMap();
        List<RpcPoi> pois = DestinationLocationStore.getInstance().getDestinationPois();
        if (map == null || target == null || pois == null) {
            return null;
        }
        float range = MapLevelConfig.getAdsorbRate(absorbCount) * map.getViewWidth();
        PointF at = map.getProjection().toScreenLocation(target);
        RpcPoi nearest = null;
        double best = range;
        for (RpcPoi poi : pois) {
            if (poi == null || poi.base_info == null) {
                continue;
            }
            PointF p = map.getProjection().toScreenLocation(new LatLng(poi.base_info.lat, poi.base_info.lng));
            double d = Math.hypot(p.x - at.x, p.y - at.y);
            if (d <= best) {
                best = d;
                nearest = poi;
            }
        }
        return nearest;
    }
}
