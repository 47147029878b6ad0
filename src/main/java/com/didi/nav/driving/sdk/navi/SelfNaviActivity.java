package com.didi.nav.driving.sdk.navi;

import android.app.Activity;
import android.os.Bundle;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.OnMapReadyCallback;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.navigation.Navigator;
import com.didi.common.navigation.data.PositionType;
import com.didi.nav.sdk.driver.utils.LocationUtils;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviRoute;
import com.didi.sdk.foundation.map.navi.DMapNavi;

import java.lang.ref.WeakReference;

/**
 * The driver's own navigation screen: the map, with the route it is given (its two ends marked and
 * framed), navigated from its origin (or the car, without one) to its destination.
 * {@link #finishNavi()} closes the one that is open.
 */
public class SelfNaviActivity extends Activity {

    private static WeakReference<SelfNaviActivity> current = new WeakReference<>(null);

    private MapView mapView;
    private Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<>(this);
        mapView = new MapView(this);
        setContentView(mapView);
        mapView.onCreate(savedInstanceState);
        final NaviRoute.Points route = (NaviRoute.Points) getIntent().getSerializableExtra(DMapNavi.EXTRA_ROUTE);
        final int type = getIntent().getIntExtra(DMapNavi.EXTRA_TYPE, 0);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(Map map) {
                if (!isFinishing()) {
                    navigate(map, route, type);
                }
            }
        });
    }

    private void navigate(Map map, NaviRoute.Points route, int type) {
        if (route == null || route.destination == null) {
            return;
        }
        LatLng end = toLatLng(route.destination);
        LatLng start = route.origin != null ? toLatLng(route.origin) : null;
        if (start == null) {
            com.didi.map.outer.model.LatLng car = LocationUtils.getCurrentLatLng(this);
            start = car == null ? null : new LatLng(car.latitude, car.longitude);
        }
        map.addMarker(new MarkerOptions().position(end).title(route.destination.name));
        if (start == null) {
            map.moveCamera(CameraUpdateFactory.newLatLng(end));
            return;
        }
        map.addMarker(new MarkerOptions().position(start));
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(start).include(end).build()));
        navigator = new Navigator(this, map);
        navigator.setStartDestinationPosition(PositionType.START, start);
        navigator.setStartDestinationPosition(PositionType.DESTINATION, end);
        navigator.start(null, type, 0);
    }

    private static LatLng toLatLng(MapServiceProvider.Poi poi) {
        return new LatLng(poi.latitude, poi.longitude);
    }

    /** The navigation this screen runs, once the map is ready; null before or without a route. */
    public Navigator getNavigator() {
        return navigator;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (navigator != null) {
            navigator.stop();
        }
        mapView.onDestroy();
        if (current.get() == this) {
            current = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    /** Ends navigation: finishes the open navigation screen, if any. */
    public static void finishNavi() {
        SelfNaviActivity activity = current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
