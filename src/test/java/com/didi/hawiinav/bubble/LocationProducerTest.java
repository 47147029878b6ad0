package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.hawiinav.location.LocationListener;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.outer.model.LatLng;
import com.didi.map.state.NavigationState;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationProducerTest {

    private static NaviLocation fix(double lat, double lng, long time) {
        NaviLocation loc = new NaviLocation();
        loc.latitude = lat;
        loc.longitude = lng;
        loc.time = time;
        loc.accuracy = 5f;
        loc.provider = DIDILocation.GPS_PROVIDER;
        return loc;
    }

    @Test
    public void carPositionStartsOnTheRouteThenFollowsTheFixesUntilStopped() {
        LocationAdapter adapter = new LocationAdapter();
        LocationProducer producer = new LocationProducer(adapter);
        NavRoute route = new NavRoute("r1", Arrays.asList(
                new LatLng(39.9, 116.3), new LatLng(39.9, 116.3), new LatLng(39.9, 116.4)));

        // No fix yet: the car stands on the route's first point, heading to the next distinct one (east).
        NavigationState first = producer.getLocation(route);
        assertEquals(39.9, first.latitude, 1e-9);
        assertEquals(90.0, first.heading, 1e-6);
        assertNull(producer.getLocation(new NavRoute("r2", Collections.singletonList(new LatLng(1, 1)))));

        final List<NavigationState> seen = new ArrayList<>();
        producer.attach(new LocationListener() {
            @Override
            public void onLocation(NavigationState location) {
                seen.add(location);
            }
        });
        adapter.onLocationChanged(fix(39.95, 116.35, 10_000), 0, "");
        assertEquals(1, seen.size());
        assertEquals(39.95, seen.get(0).latitude, 1e-9);
        assertEquals(116.35, producer.getLocation(route).longitude, 1e-9);

        producer.stop();
        adapter.onLocationChanged(fix(39.96, 116.36, 20_000), 0, "");
        assertEquals(1, seen.size());
    }
}
