package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

/**
 * The map service the business pages call: place search, navigation and the order map views.
 * Its implementation is found through the service loader.
 */
public interface MapServiceProvider {

    void init(MapConfig config);

    MapConfig getConfig();

    void showFragment(Fragment fragment, int requestCode);

    void showFragmentWithTag(Fragment fragment, int requestCode, String tag);

    void showFragmentWithOptions(Fragment fragment, int requestCode, String hints,
                                 NaviRoute.Points defaultSelectedPoi, SearchCallback callback);

    void showFragmentFull(Fragment fragment, int requestCode, String hints, NaviRoute.Points defaultSelectedPoi,
                          SearchCallback callback, String spKey, boolean allowLocalCache);

    void onPositionUpdate(double latitude, double longitude, LocationListener listener);

    void showActivityFragment(FragmentActivity activity, int requestCode, String hints, NaviRoute.Points defaultSelectedPoi,
                              SearchCallback callback, String spKey, boolean allowLocalCache);

    Poi parsePoi(Intent data);

    void startNavi(FragmentActivity context, RouteParam routeParam);

    boolean isNavigating();

    BroadMapView createBroadOrderMapView(Context context, AttributeSet attrs, int defStyleAttr);

    ReserveMapView createReserveOrderMapView(Context context, AttributeSet attrs, int defStyleAttr);

    void reset();

    void destroy();

    void reportHistory(String orderId);

    void openMapSetting(Context context, String orderId);

    /** A place: its coordinates, its name and the map's id of it. */
    class Poi implements Serializable {
        public double latitude;
        public double longitude;
        public String name;
        public String poiId;

        public Poi() {
        }

        public Poi(double latitude, double longitude, String name, String poiId) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
            this.poiId = poiId;
        }
    }

    /** A recommended place on the hot map. */
    class PoiInfo implements Serializable {
        public double lat;
        public double lng;
        public String name;

        public PoiInfo(double lat, double lng, String name) {
            this.lat = lat;
            this.lng = lng;
            this.name = name;
        }
    }

    /** A recommended place that the driver tapped: its poi, name, address, where the tap came from. */
    class ClickParam implements Serializable {
        public String poiId;
        public String name;
        public String address;
        public int source;
        public String extra;

        public ClickParam(String poiId, String name, String address, int source, String extra) {
            this.poiId = poiId;
            this.name = name;
            this.address = address;
            this.source = source;
            this.extra = extra;
        }
    }

    /** Where the hot map opens: a position and its address. */
    class LocationInfo extends MapConfig {
        public double lat;
        public double lng;
        public String address;

        public LocationInfo(double lat, double lng, String address) {
            this.lat = lat;
            this.lng = lng;
            this.address = address;
        }
    }

    /** What the map service was set up with. */
    class MapConfig implements Serializable {
    }

    /** A navigation to start: its mode (1 to 6), its ends and the caller's tag. */
    class RouteParam implements Serializable {
        public int mode;
        public Poi origin;
        public Poi destination;
        public String tag;
    }

    /** Where a navigation to a recommended place goes. */
    class NavInfo implements Serializable {
    }

    interface SearchCallback {
        void onResult(Poi poi);
    }

    interface LocationListener {
        void onLocation(double latitude, double longitude);
    }

    /** Tells whether a searched place is too near or too far to be taken. */
    interface DistanceFilter {
        boolean filter(Context context, int type, int requestCode);
    }

    /** The map view on a broadcast order's card. */
    interface BroadMapView {
    }

    /** The map view on a reserved order's card. */
    interface ReserveMapView {
    }
}
