package com.didi.map.sdk.sharetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.callback.NaviRouteCallback;
import com.didi.map.sdk.sharetrack.route.NaviRouteProvider;
import com.didi.map.sdk.sharetrack.route.NaviRouteProviderHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviRouteProviderTest {

    @Test
    public void routeDistanceIsReportedThenTheRouteIsReady() {
        NaviRouteProvider provider = NaviRouteProviderHolder.getInstance(RuntimeEnvironment.getApplication());
        NaviRouteProvider.NaviRouteRequest request = new NaviRouteProvider.NaviRouteRequest();
        request.origin = new LatLng(39.90, 116.40);
        request.destination = new LatLng(39.92, 116.40);
        request.originName = "A";
        request.destinationName = "B";
        final List<String> events = new ArrayList<>();
        provider.requestNaviRouteDistance(request, new NaviRouteCallback() {
            @Override
            public void onRouteReady() {
                events.add("ready");
            }

            @Override
            public void onRouteProgress(int distance) {
                events.add("distance " + Math.round(distance / 100f) * 100);
            }
        });
        assertEquals("[distance 2200, ready]", events.toString());
        assertTrue(provider.getNavigationTTS(), provider.getNavigationTTS().startsWith("A - B: 2.2 km"));
    }
}
