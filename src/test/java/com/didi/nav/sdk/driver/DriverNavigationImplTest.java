package com.didi.nav.sdk.driver;

import static org.junit.Assert.assertEquals;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.RouteCallbacks;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Driver navigation API: a search without both end points ends in an error (the serving map's test runs a search). */
@RunWith(RobolectricTestRunner.class)
public class DriverNavigationImplTest {

    private final List<String> events = new ArrayList<>();

    private final RouteCallbacks.RouteResultCallback callback = new RouteCallbacks.RouteResultCallback() {
        @Override
        public void onRouteSearchStarted() {
            events.add("started");
        }

        @Override
        public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
            events.add("found");
        }

        @Override
        public void onRouteError(String errorMessage) {
            events.add("error");
        }
    };

    private static NaviPoi poi(double lat, double lng) {
        NaviPoi poi = new NaviPoi();
        poi.point = new LatLng(lat, lng);
        return poi;
    }

    @Test
    public void missingEndPointGivesAnError() {
        DriverNavigation navigation = new DriverNavigationImpl(RuntimeEnvironment.getApplication(), null, null);
        navigation.requestPassengerRoute(poi(39.90, 116.40), null, callback);
        assertEquals("[started, error]", events.toString());
    }
}
