package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.hawiinav.location.LocationListener;
import com.didi.map.state.NavigationState;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationAdapterTest {

    private static NaviLocation fix(double lat, double lng, long time, float accuracy, String provider) {
        NaviLocation loc = new NaviLocation();
        loc.latitude = lat;
        loc.longitude = lng;
        loc.time = time;
        loc.accuracy = accuracy;
        loc.provider = provider;
        return loc;
    }

    @Test
    public void fixesBecomeStatesAndRepeatsWithin700msAreDropped() {
        final List<NavigationState> states = new ArrayList<>();
        LocationAdapter adapter = new LocationAdapter();
        adapter.setLocation(new LocationListener() {
            @Override
            public void onLocation(NavigationState location) {
                states.add(location);
            }
        });

        adapter.onLocationChanged(fix(39.9, 116.3, 10_000, 8f, DIDILocation.GPS_PROVIDER), 0, "");
        adapter.onLocationChanged(fix(39.9, 116.3, 10_500, 8f, DIDILocation.GPS_PROVIDER), 0, "");
        adapter.onLocationChanged(fix(39.9, 116.3, 11_000, 0f, DIDILocation.VDR_PROVIDER), 0, "");
        adapter.onLocationChanged(fix(39.91, 116.3, 11_200, 5f, DIDILocation.GPS_PROVIDER), 1, "error");

        assertEquals(2, states.size());
        assertEquals(1, states.get(0).locType);
        assertEquals(3, states.get(1).locType);
        // A fix with no accuracy keeps the last one's.
        assertEquals(8f, states.get(1).accuracy, 0.001f);

        adapter.removeListener(null);
        assertNull(adapter.getNavigationState());
    }
}
