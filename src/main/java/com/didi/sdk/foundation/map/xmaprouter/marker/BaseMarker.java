/*
 * Base for map marker helpers, holding a context and a MapProvider whose getMap() supplies the
 * DidiMap. fitBounds moves the camera so the valid points in a list fit in view with padding.
 * onMapClick is a default that ignores clicks.
 */
package com.didi.sdk.foundation.map.xmaprouter.marker;

import android.content.Context;

import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.nav.sdk.driver.utils.MathUtils;

import java.util.List;

public class BaseMarker {
    protected Context context;
    protected MapProvider mapProvider;

    public BaseMarker(Context context, MapProvider mapProvider) {
        this.context = context;
        this.mapProvider = mapProvider;
    }

    protected void fitBounds(List<LatLng> points, DidiMap map) {
        // Leaves the camera untouched when either argument is null.
        if (points == null || map == null) {
            return;
        }

        // Null points and invalid coordinates are left out of the bounds.
        LatLngBounds.LatLngBoundsBuilder builder = new LatLngBounds.LatLngBoundsBuilder();
        for (LatLng latLng : points) {
            if (latLng != null && !MathUtils.isInvalid(latLng.latitude)
                    && !MathUtils.isInvalid(latLng.longitude)) {
                builder.include(latLng);
            }
        }

        // The built bounds are fitted with a padding of 100 on each of the four sides of the map
        // view.
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngBoundsRect(builder.build(), 100, 100, 100, 100);
        if (map != null) {
            map.moveCamera(cameraUpdate);
        }
    }

    public interface MapProvider {
        DidiMap getMap();
    }

    /**
     * Default handler ignores the click and returns false; subclasses can override it to react to
     * map taps.
     */
    public boolean onMapClick(LatLng latLng, DidiMap didiMap) {
        return false;
    }
}
