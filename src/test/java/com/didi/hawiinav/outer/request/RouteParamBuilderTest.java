package com.didi.hawiinav.outer.request;

import static org.junit.Assert.assertEquals;

import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.map.outer.model.LatLng;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteParamBuilderTest {

    private static RouteInfo point(double lat, double lng, String uid, String name) {
        RouteInfo info = new RouteInfo();
        info.point = lat == 0 ? null : new LatLng(lat, lng);
        info.uid = uid;
        info.name = name;
        return info;
    }

    @Test
    public void endpointsAndPassPointsBecomeQueryParameters() {
        StringBuffer query = new StringBuffer();
        RouteParamBuilder.appendStart(query, point(39.9, 116.3, "p1", "East*Gate"), 0);
        RouteParamBuilder.appendDest(query, point(0, 0, null, "Airport T3"), 0);
        assertEquals("&start=1;;p1;;116300000,39900000;;;;;;EastGate&dest=2;;;;;;Airport+T3", query.toString());

        NavLocation first = new NavLocation(point(39.95, 116.35, "w1", "Mall"));
        first.passType = 1;
        first.scale = 15;
        first.boundNorthEast = new LatLng(40.0, 116.4);
        first.boundSouthWest = new LatLng(39.9, 116.3);
        NavLocation invalid = new NavLocation(point(0, 0, null, "nowhere"));
        NavLocation second = new NavLocation(point(39.97, 116.37, "w2", "Park"));
        StringBuffer pass = new StringBuffer();
        RouteParamBuilder.appendPassNodes(pass, Arrays.asList(first, null, invalid, second), 0);
        assertEquals("&pass=1;;w1;;116350000,39950000;;;;;;Mall||1;;w2;;116370000,39970000;;;;;;Park"
                + "&passtag=1;0&bound=116400000,40000000;116300000,39900000&scale=15", pass.toString());
    }
}
