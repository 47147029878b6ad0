package com.didi.nav.sdk.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

/** Driver navigation API: start and end points in, the route found or an error out. */
@RunWith(RobolectricTestRunner.class)
public class DriverNavigationImplTest {

    private final List<String> events = new ArrayList<>();
    private CurrentRouteInfo found;

    private final RouteCallbacks.RouteResultCallback callback = new RouteCallbacks.RouteResultCallback() {
        @Override
        public void onRouteSearchStarted() {
            events.add("started");
        }

        @Override
        public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
            events.add("found");
            found = route;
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
    public void routeBetweenTwoPointsIsFoundAndAgainByItsId() {
        DriverNavigation navigation = new DriverNavigationImpl(RuntimeEnvironment.getApplication(), null, null);
        assertNull(navigation.getRoutePoints());

        navigation.requestPassengerRoute(poi(39.90, 116.40), poi(39.95, 116.45), callback);
        assertEquals("[started, found]", events.toString());
        assertEquals(new LatLng(39.95, 116.45), navigation.getRoutePoints().get(1));

        events.clear();
        navigation.requestRouteById(Long.parseLong(found.getRouteId()), 0, "fp", callback);
        assertEquals("[started, found]", events.toString());
    }

    @Test
    public void missingEndPointGivesAnError() {
        DriverNavigation navigation = new DriverNavigationImpl(RuntimeEnvironment.getApplication(), null, null);
        navigation.requestPassengerRoute(poi(39.90, 116.40), null, callback);
        assertEquals("[started, error]", events.toString());
    }
}
