/*
 * Moves the map camera to a point, either instantly or as a 100 ms animation, and optionally
 * forces zoom 18 while doing so. It also schedules main-thread checks that remove a POI marker
 * once the pickup pin has finished showing or animating on the camera target. Each check installs
 * its listener only after the given delay, so only show or animation-end events that come after
 * that delay are handled.
 */
package com.didi.sdk.map.mappoiselect.util;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.recommend.marker.RecommendMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.peltelin.driver.util.MainHandlerUtils;

public class MapCameraUtils {
    private static final String TAG = MapCameraUtils.class.getSimpleName();

    public static void moveCameraTo(Map map, LatLng latLng) {
        // The short form animates (fromMap true) and keeps the current zoom (isMovable false).
        moveCameraTo(map, latLng, true, false);
    }

    public static void moveCameraTo(Map map, LatLng latLng, boolean fromMap, boolean isMovable) {
        if (latLng != null && map != null) {
            // Any running camera animation is stopped before the new move, so the two do not
            // compete for the target.
            map.stopAnimation();
            // If the move did not come from the map, the camera jumps at once; otherwise it
            // animates over 100 ms with no callback.
            if (!fromMap) {
                if (isMovable) {
                    // isMovable also sets zoom 18; without it, only the target changes and the
                    // current zoom is kept.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                }
            } else {
                com.didi.sdk.logging.LoggerFactory.getLogger(TAG).info("animateCamera " + latLng);

                // 查看move之前的中心点
                LatLng center = map.getCameraPosition().target;
                com.didi.sdk.logging.LoggerFactory.getLogger(TAG).info("map center before moveCamera:" + center);

                if (isMovable) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f), 100, null);
                } else {
                    map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 100, null);
                }

                // 查看move之后的中心点
                LatLng centerAfterMove = map.getCameraPosition().target;
                com.didi.sdk.logging.LoggerFactory.getLogger(TAG).info("map center after moveCamera:" + centerAfterMove);
            }
        }
    }

    /**
     * The listener is registered only when departureMarker is non-null. When it fires, map and
     * poiMarker must be non-null and poiMarker must still have a POI with base_info.
     */
    public static void postMarkerCheck(final Map map, final HpDepartureMarker departureMarker, final RecommendMarker poiMarker, long delay) {
        MainHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (departureMarker != null) {
                    departureMarker.setOnShownListener(new DepartureMarkerView.OnShownListener() {
                        @Override
                        public void onShown() {
                            LatLng poiMarkerPos =
                                    new LatLng(poiMarker.getPoi().base_info.lat, poiMarker.getPoi().base_info.lng);

                            LatLng mapCenterPos = map.getCameraPosition().target;

                            if (null != mapCenterPos) {
                                // A match uses GeoUtils' roughly 1e-5 degree tolerance. The
                                // hasMarker test means nothing is removed once the marker is
                                // already gone.
                                if (GeoUtils.isSameLocationApprox(poiMarkerPos, mapCenterPos) && poiMarker.hasMarker()) {
                                    // poi marker 与地图中心（车标）重合时去掉该 poi marker 覆盖物
                                    poiMarker.removeMarker();
                                }
                            }
                        }
                    });
                }
            }
        }, delay);
    }

    /**
     * The same check for the pin of the drop-off and pickup pages: once its animation ends, the
     * tapped POI's marker leaves the map if the pin now stands on it.
     */
    public static void postMarkerCheck(final Map map, final HpCommonPoiMarker pin, final PoiMarkerItem poiMarker, long delay) {
        MainHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no pin, no listener is set, so the POI marker stays on the map.
                if (pin == null) {
                    return;
                }
                pin.setOnAnimationEndListener(new CommonPoiSelectMarkerView.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        LatLng poiPos = new LatLng(poiMarker.getPoi().base_info.lat, poiMarker.getPoi().base_info.lng);
                        LatLng center = map.getCameraPosition().target;
                        if (center != null && poiMarker.getMarker() != null
                                && GeoUtils.isSameLocationApprox(poiPos, center)) {
                            // Unlike the departure variant, the marker is removed through
                            // map.remove using the item's marker object.
                            map.remove(poiMarker.getMarker());
                        }
                    }
                });
            }
        }, delay);
    }
}
