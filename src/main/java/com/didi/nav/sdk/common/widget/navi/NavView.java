package com.didi.nav.sdk.common.widget.navi;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.nav.sdk.common.data.VoiceEvent;

import java.util.List;

/**
 * A trip page's navigation view: the map with the car, the route and the markers the page frames,
 * and the page's way of guiding (panel mode, tracking the car, the route shown). It hands the
 * guidance's voice prompts and its own visibility to the page's listeners.
 */
public class NavView {

    private final MapView mapView;
    private final Object panelHost;
    private String orderId;
    private NavViewListeners.VoiceEventListener voiceListener;
    private NavViewListeners.VisibilityListener visibilityListener;
    private LatLng destination;
    private int panelMode;
    private boolean trackingEnabled;
    private boolean overrideEnabled;
    private boolean routeVisible;
    private boolean zoomEnabled;
    private int routeLimit = -1;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public NavView(Context context, Object panelHost) {
        this.mapView = new MapView(context);
        this.panelHost = panelHost;
    }

    /** The page whose panel the view sits in. */
    public Object getPanelHost() {
        return panelHost;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setDestination(LatLng destination) {
        this.destination = destination;
    }

    public void setVoiceListener(NavViewListeners.VoiceEventListener listener) {
        this.voiceListener = listener;
    }

    /** A voice prompt of the guidance, handed to the page. */
    public void onVoiceEvent(VoiceEvent event) {
        if (voiceListener != null) {
            voiceListener.onEvent(event);
        }
    }

    public void setVisibilityListener(NavViewListeners.VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public MapView getMapView() {
        return mapView;
    }

    public DidiMap getMap() {
        return mapView.getMap();
    }

    /** The view shown or hidden; the page's listener hears it. */
    public void setVisible(boolean visible) {
        mapView.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
    }

    public void setPanelMode(int panelMode) {
        this.panelMode = panelMode;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    /** The driver took the guidance over (voice prompts of every kind are played). */
    public boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    public void setOverrideEnabled(boolean overrideEnabled) {
        this.overrideEnabled = overrideEnabled;
    }

    public void setRouteVisible(boolean routeVisible) {
        this.routeVisible = routeVisible;
    }

    public boolean isRouteVisible() {
        return routeVisible;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /** How many routes are shown; -1 for all. */
    public void setRouteLimit(int routeLimit) {
        this.routeLimit = routeLimit;
    }

    /** The screen margins that framed markers keep clear of. */
    public void setPadding(int left, int right, int top, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    /** Moves the camera to frame the markers (and the point, when given) inside the padding. */
    public void showMarkers(List<Marker> markers, LatLng point, int scaleLevel) {
        LatLngBounds.LatLngBoundsBuilder bounds = new LatLngBounds.LatLngBoundsBuilder();
        int count = 0;
        for (Marker marker : markers) {
            if (marker != null && marker.getPosition() != null) {
                bounds.include(marker.getPosition());
                count++;
            }
        }
        if (point != null) {
            bounds.include(point);
            count++;
        }
        if (count > 0) {
            getMap().moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(),
                    paddingLeft, paddingRight, paddingTop, paddingBottom));
        }
    }
}
