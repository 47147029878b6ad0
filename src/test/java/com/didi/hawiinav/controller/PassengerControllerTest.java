package com.didi.hawiinav.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.outer.navigation.NaviManager;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.route.MapRoute;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassengerControllerTest {

    @Test
    public void routeIsDrawnFollowedAndClearedOnArrival() {
        PassengerController controller = new PassengerController(RuntimeEnvironment.getApplication());
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        DidiMap map = mapView.getMap();
        controller.drawRoute(mapView);
        controller.setOverlayVisible();

        MapRoute mapRoute = new MapRoute();
        mapRoute.routeId = "42";
        mapRoute.points = Arrays.asList(new LatLng(39.90, 116.30), new LatLng(39.91, 116.30), new LatLng(39.92, 116.30));
        controller.drawRoute(controller.buildRoute(mapRoute), false);
        controller.drawRoute(map, false);
        assertEquals(1, map.getLines().size());
        assertEquals(3, map.getLines().get(0).size());

        controller.startNavigation();
        assertTrue(controller.isRefreshing());
        controller.drawRoute(new LatLng(39.905, 116.30), 0, 10, 90f);
        assertEquals(new LatLng(39.905, 116.30), controller.getCurrentPoint());
        assertEquals(1, map.getLines().size());

        // Within 30 m of the route's end: arrival stops the navigation and takes the route off the map.
        controller.drawRoute(new LatLng(39.9199, 116.30), 0, 10, 90f);
        assertFalse(controller.isRefreshing());
        assertTrue(map.getLines().isEmpty());
    }

    @Test
    public void carMatchIsKeptUnderTheRouteId() {
        NaviManager manager = new NaviManager(RuntimeEnvironment.getApplication());
        MapRoute mapRoute = new MapRoute();
        mapRoute.routeId = "42";
        mapRoute.points = Arrays.asList(new LatLng(39.90, 116.30), new LatLng(39.91, 116.30), new LatLng(39.92, 116.30));
        manager.drawRoute((RouteStep) NaviManager.buildRoute(mapRoute), false);
        manager.start();

        manager.drawRoute(new LatLng(39.915, 116.3001), 0, 10, 0f);
        AttachResult match = manager.getAttachResult(42L);
        assertTrue(match.isValidAttach);
        assertEquals(1, match.prePointIndex);
    }
}
