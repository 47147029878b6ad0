/*
 * Declares what the departure flow needs from its map view: loading animation control, reset and
 * enabling, bubble lookup by type and id, camera moves, showing a poi model or address, and adding
 * or removing departure overlays.
 */
package com.didi.sdk.map.common.departuremap;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.ZoomOptions;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.PoiModel;
import com.didi.sdk.map.common.departure.overlay.DepartureOverlay;

public interface DepartureMapView {

    void startAnimation();

    void stopAnimation();

    void resetView();

    void setEnabled(boolean enable);

    boolean isAttached();

    <T extends BaseBubble> T findBubble(Class<T> cls, String id);

    void moveCamera(LatLng loc, ZoomOptions zoom, boolean animate, boolean moveFromUser, boolean hasNotAnimate);

    void showPoiModel(PoiModel poiModel);

    void showOverlay(DepartureOverlay overlay);

    void setAddress(String address);

    void removeOverlay(DepartureOverlay overlay);
}
