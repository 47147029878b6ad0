package com.didi.hawiinav.core.support.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.bubble.AttachResult;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.outer.model.LatLng;
import com.didi.map.state.NavigationState;
import com.didi.navi.core.model.NavArrivedEventBackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Guidance events: GPS fixes along a route come out as forward matches and, at its end, an arrival. */
@RunWith(RobolectricTestRunner.class)
public class CapPassengerEngineTest {

    private final List<AttachResult> matches = new ArrayList<>();
    private final List<NavArrivedEventBackInfo> arrivals = new ArrayList<>();

    private static NavigationState fix(double lat, double lng) {
        NavigationState s = new NavigationState();
        s.latitude = lat;
        s.longitude = lng;
        return s;
    }

    @Test
    public void fixesAlongTheRouteGiveForwardMatchesAndTheArrival() {
        CapPassengerEngine engine = new CapPassengerEngine();
        engine.setGuidanceHandler(new GuidanceHandler() {
            @Override
            public void onMatchResult(String routeId, AttachResult result, NavigationState location, boolean offRoute) {
                assertEquals("r1", routeId);
                matches.add(result);
            }

            @Override
            public void onArrived(String routeId, NavArrivedEventBackInfo info) {
                arrivals.add(info);
            }
        });
        engine.setRoute(new NavRoute("r1", Arrays.asList(
                new LatLng(39.900, 116.400), new LatLng(39.901, 116.400), new LatLng(39.902, 116.400))));

        engine.onGpsLocation(fix(39.9003, 116.40002));
        assertEquals(1, matches.size());
        assertEquals(0, matches.get(0).prePointIndex);
        assertTrue(matches.get(0).offset > 30 && matches.get(0).offset < 36);

        engine.onGpsLocation(fix(39.9015, 116.40001));
        assertEquals(2, matches.size());
        assertEquals(1, matches.get(1).prePointIndex);

        // behind the first match: dropped
        engine.onGpsLocation(fix(39.9001, 116.400));
        assertEquals(2, matches.size());
        // far from the route: not matched, nothing forwarded
        engine.onGpsLocation(fix(39.95, 116.45));
        assertEquals(2, matches.size());
        assertEquals(0, arrivals.size());

        engine.onGpsLocation(fix(39.90199, 116.400));
        assertEquals(1, arrivals.size());
        assertEquals("r1", arrivals.get(0).getRouteId());
        assertEquals(0, arrivals.get(0).getDestNo());

        engine.detachRoute();
        engine.onGpsLocation(fix(39.9018, 116.400));
        assertEquals(3, matches.size());
        assertEquals(1, arrivals.size());
    }
}
