package com.didi.hawiinav.outer.routeplan;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Route request builders: the ends and options of a route request become its query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteRequestTest {

    private static RouteInfo end(LatLng point, String uid, String name) {
        RouteInfo info = new RouteInfo();
        info.point = point;
        info.uid = uid;
        info.name = name;
        return info;
    }

    private static RouteRequest request(RouteInfo from, RouteInfo to) {
        return new RouteRequest(from, to, -3, false, false, 1, "gps", 0.5f,
                "East Gate", "Airport", 0, false, null);
    }

    @Test
    public void endsAndOptionsBecomeTheQuery() {
        RouteRequest request = request(end(new LatLng(39.9, 116.3), "p1", "East Gate"), end(null, null, "Airport T3"));
        DriverRouteParamReq failed = new DriverRouteParamReq();
        failed.errno = 30023;

        String url = request.buildUrl(false, -3, failed);

        assertTrue(url, url.startsWith("?token=TOKEN_PLACEHOLDER&q=test&strategy=2&fm=1&provider=gps"));
        assertTrue(url, url.contains("&start=1;;p1;;116300000,39900000;;;;;;East+Gate&dest=2;;;;;;Airport+T3"));
        assertTrue(url, url.contains("&multi=0&protocol=pb&v=1&rt=3&ngFlag=4"));
        assertTrue(url, url.endsWith("&vector=0&park_v=1"));
        // without a request there is no parking version
        assertTrue(request.buildUrl(false, -3, null).endsWith("&vector=0"));
    }

    @Test
    public void anEndWithNeitherPointNorNameBuildsNoQuery() {
        assertNull(request(end(null, null, ""), end(new LatLng(39.9, 116.3), "p2", "B")).buildUrl(false, 1, null));
        assertNull(request(end(new LatLng(39.9, 116.3), "p1", "A"), null).buildUrl(false, 1, null));
    }
}
