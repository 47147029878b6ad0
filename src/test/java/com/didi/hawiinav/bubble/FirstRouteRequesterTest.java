package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.RouteSearch;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A first route request goes to the route server, is retried after a failure, and its answer reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class FirstRouteRequesterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static NaviPoi poi(String uid, double lat, double lng) {
        NaviPoi poi = new NaviPoi();
        poi.uid = uid;
        poi.name = uid;
        poi.point = new LatLng(lat, lng);
        return poi;
    }

    @Test
    public void failedRequestIsRetriedAndTheAnswerIsDelivered() throws Exception {
        local.server.enqueue(new MockResponse().setResponseCode(500));
        local.server.enqueue(new MockResponse().setBody("route answer"));
        NaviRequestParams navi = new NaviRequestParams();
        navi.startPoint = poi("s1", 39.9, 116.3);
        navi.endPoint = poi("e1", 40.0, 116.4);
        final List<SearchRouteResultWrapper> results = new ArrayList<>();
        final int[] started = {0};
        FirstRouteRequester requester = new FirstRouteRequester(new RouteRequestParams(), navi,
                new RouteSearch.RouteSearchCallback() {
                    public void onSearchStarted() { started[0]++; }
                    public void onSearchFinished(SearchRouteResultWrapper wrapper) { results.add(wrapper); }
                    public void onSearchCancelled() { }
                });

        requester.start();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest first = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(1, started[0]);
        assertEquals("/navi/v1/route", first.getPath());
        String body = first.getBody().readUtf8();
        assertTrue(body, body.contains("&start=1;;s1;;116300000,39900000") && body.contains("&dest=1;;e1;;116400000,40000000"));
        assertNull(first.getHeader("DidiMap-Retry"));

        // the failure is retried after 5 s, with the retry header
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        RecordedRequest second = local.server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("1", second.getHeader("DidiMap-Retry"));
        assertEquals(1, results.size());
        // the stand-in of the native answer parser gives no routes, so the server's code 0 comes back alone
        assertEquals("0", results.get(0).getErrorCode());
        assertTrue(results.get(0).getRoutes().isEmpty());
        requester.stop();
    }
}
