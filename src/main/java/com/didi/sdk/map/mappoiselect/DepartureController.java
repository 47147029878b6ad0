package com.didi.sdk.map.mappoiselect;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

/**
 * The pickup pin's controller as pages see it: the departure it settled on, whether the last
 * change came from a marker click, and what it tells its listener.
 */
public class DepartureController {

    private static final DepartureController INSTANCE = new DepartureController();
    private static volatile boolean markerClicked;

    public static DepartureController getInstance() {
        return INSTANCE;
    }

    public DepartureAddress getDepartureAddress() {
        return DepartureManager.getInstance().getDepartureAddress();
    }

    /** Set just before a marker click moves the departure, so the change can tell its cause. */
    public static void setMarkerClicked(boolean clicked) {
        markerClicked = clicked;
    }

    public static boolean isMarkerClicked() {
        return markerClicked;
    }

    /** What the pickup pin reports to its page. */
    public interface OnDepartureListener {

        void onDepartureReset();

        void onDepartureLoading(LatLng startPoint, String address);

        void onDepartureAddressChanged(DepartureAddress address);

        void onDepartureGeoFailed(LatLng latLng);

        void onDepartureCityChanged(DepartureAddress address);
    }
}
