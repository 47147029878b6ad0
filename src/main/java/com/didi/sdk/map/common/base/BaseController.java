package com.didi.sdk.map.common.base;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.fence.FenceHelper;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.suggest.SuggestHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A map pin's controller: it follows the map's gestures and camera, and tells the pin when a drag
 * starts, when the camera settles and whether the zoom changed on the way.
 */
public abstract class BaseController {

    protected final Context context;
    protected final DestinationRequest paramConfig;
    protected final FenceHelper fenceHelper;
    protected final SuggestHelper suggestHelper;
    /** Listens to the map's camera and gestures; a cast to either listener type is safe. */
    protected final Object mapListener = new MapListener();
    /** Raised by each request and each change that makes the answers in flight stale. */
    protected final AtomicInteger requestSeq = new AtomicInteger();
    protected boolean started;
    protected float lastZoom = -1;
    protected LatLng localPos;
    protected boolean recognizeTimer;
    /** The current gesture has scrolled the map. */
    protected boolean scrolled;
    /** A finger is down and its first scroll has not been seen yet. */
    protected boolean scrollPending;
    protected boolean firstMove = true;
    private boolean touching;
    private boolean settled;

    protected BaseController(DestinationRequest params) {
        this.paramConfig = params;
        this.context = params.getContext();
        this.fenceHelper = new FenceHelper(params);
        this.suggestHelper = new SuggestHelper(params);
    }

    public abstract void start();

    public abstract void stop();

    public abstract void onMapStopMove(boolean zoomed);

    protected abstract void onMapReady();

    protected abstract void onScroll();

    protected abstract void checkLocationChanged();

    protected abstract void onMapMoveFinished(CameraPosition mapStatus);

    /** Whether the request sent under this number is still the latest. */
    public boolean isLatestRequest(int seq) {
        return requestSeq.get() == seq;
    }

    /** The device's last known position, or null when there is none. */
    protected LatLng getLocalPos(Context context) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** Calls onMapReady once the map has loaded, at once when it already has. */
    protected void waitMapReady() {
        paramConfig.getMap().setOnMapLoadedCallback(new Map.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (started) {
                    onMapReady();
                }
            }
        });
    }

    protected LatLng getCenter() {
        Map map = paramConfig.getMap();
        CameraPosition position = map == null ? null : map.getCameraPosition();
        return position == null ? null : position.target;
    }

    protected void resetState() {
        scrolled = false;
        scrollPending = false;
        touching = false;
        recognizeTimer = false;
        lastZoom = -1;
        localPos = null;
    }

    /** Whether the camera has settled where it was last put. */
    protected void setMoveState(boolean settled) {
        this.settled = settled;
    }

    protected void onCenterChanged() {
        suggestHelper.updateCenter(getCenter());
    }

    /** The camera came to rest: the pin hears it, with whether the zoom changed since the last rest. */
    private void onCameraSettled(CameraPosition position) {
        if (!started || position == null) {
            return;
        }
        boolean zoomed = !firstMove && lastZoom >= 0 && (float) position.zoom != lastZoom;
        firstMove = false;
        lastZoom = (float) position.zoom;
        scrolled = false;
        setMoveState(true);
        onMapMoveFinished(position);
        onMapStopMove(zoomed);
    }

    private class MapListener implements Map.OnCameraChangeListener, Map.OnMapGestureListener {

        @Override
        public void onCameraChange(CameraPosition position) {
            if (!started) {
                return;
            }
            checkLocationChanged();
            // A move made while no finger is down is the code's own, which the map applies at once.
            if (!touching) {
                onCameraSettled(position);
            }
        }

        @Override
        public boolean onDown(float x, float y) {
            touching = true;
            scrolled = false;
            scrollPending = true;
            return false;
        }

        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            if (started) {
                BaseController.this.onScroll();
            }
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            touching = false;
            return false;
        }

        @Override
        public void onMapStable() {
            if (!settled || scrolled) {
                onCameraSettled(paramConfig.getMap().getCameraPosition());
            }
        }
    }
}
