package com.didi.hawiinav.core.engine.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.hawiinav.bubble.NavStorage;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.route.data.Route;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarNavigatorTest {
    private final List<String> calls = new ArrayList<>();
    private int distanceLeft = -1;
    private long time = 1_000;

    private void fix(CarNavigator navigator, double lat, double lng) {
        NaviLocation loc = new NaviLocation();
        loc.latitude = lat;
        loc.longitude = lng;
        loc.accuracy = 5f;
        loc.provider = DIDILocation.GPS_PROVIDER;
        loc.time = time += 1_000;
        navigator.onRouteFailed(loc, 0, "");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesFollowTheRouteUntilWayOutAndArrival() {
        MapView view = (MapView) Proxy.newProxyInstance(MapView.class.getClassLoader(), new Class[]{MapView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args != null && args[0] instanceof String ? ":" + args[0] : ""));
                    if (method.getName().equals("setRouteDistance")) {
                        distanceLeft = (Integer) args[1];
                    }
                    return method.getReturnType() == int.class ? 0 : null;
                });
        List<LatLng> wayOuts = new ArrayList<>();
        CarNavigator navigator = new CarNavigator(new NavStorage());
        navigator.setRouteInfo(new RouteInfo(null, 0));
        navigator.setRouteSession(view);
        navigator.setOuterListener(wayOuts::add);
        Route route = new Route(10, 0);
        route.setRouteId("7");
        for (int i = 0; i <= 10; i++) {
            route.routePoints.add(new LatLng(39.90 + i * 0.001, 116.30));
        }

        navigator.startNav(route);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1112, distanceLeft, 5);

        fix(navigator, 39.905, 116.3001);
        assertTrue(calls.contains("showAttach:7"));
        assertEquals(556, distanceLeft, 10);

        for (int i = 0; i < 3; i++) {
            fix(navigator, 39.906, 116.31);
        }
        assertEquals(1, wayOuts.size());

        fix(navigator, 39.9099, 116.30);
        assertTrue(calls.contains("onArrived:7"));

        calls.clear();
        fix(navigator, 39.9100, 116.30);
        assertFalse(calls.contains("showAttach:7"));
    }
}
