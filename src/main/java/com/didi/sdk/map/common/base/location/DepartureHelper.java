package com.didi.sdk.map.common.base.location;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.common.R;

/**
 * Draws the device's own position on the departure map: one marker at the location, turned to
 * the compass heading.
 */
public class DepartureHelper {

    private static final String GROUP = "departure_my_location";

    private final Context context;
    private final Map map;
    private Marker marker;

    public DepartureHelper(Context context, Map map) {
        this.context = context.getApplicationContext();
        this.map = map;
    }

    /**
     * Turns the marker to the heading; false while there is no marker to turn.
     */
    public boolean updateAngle(float angle) {
        if (marker == null) {
            return false;
        }
        marker.setRotation(angle);
        return true;
    }

    /**
     * Moves the marker to the location, adding it on the first fix.
     */
    public void updateLocation(LatLng latLng, float accuracy) {
        if (latLng == null || map == null) {
            return;
        }
        if (marker == null) {
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(context, R.drawable.map_departure_my_location));
            marker = map.addMarker(GROUP, options);
        } else {
            marker.setPosition(latLng);
        }
    }

    /**
     * Shows the location and brings the camera to it.
     */
    public void showLocation(LatLng latLng) {
        if (latLng == null || map == null) {
            return;
        }
        updateLocation(latLng, 0);
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    public void remove() {
        if (map != null && marker != null) {
            map.removeMarker(marker);
        }
        marker = null;
    }
}
