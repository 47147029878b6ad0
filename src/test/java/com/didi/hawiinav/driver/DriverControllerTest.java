package com.didi.hawiinav.driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.driver.DriverCallbacks;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.json.TrafficResponse;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NaviLocationCache;
import com.peltelin.driver.app.LocalServerRule;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import order_route_api_proto.OrderRouteApi;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DriverControllerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void failedSearchesRetryWithGrowingWaitsUntilABackoffCode() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final List<Long> starts = new ArrayList<>();
        final List<String> results = new ArrayList<>();
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        controller.setTrafficCallback(new DriverCallbacks.RouteSearchCallback() {
            @Override
            public void onSearchStart() {
                starts.add(SystemClock.uptimeMillis());
            }

            @Override
            public void onRouteResult(ArrayList<CurrentRouteInfo> routes, String errorCode) {
                results.add(routes == null ? "none" : "routes");
            }
        });
        controller.setStartPoint(new LatLng(39.90, 116.30));
        // No location yet: each search gives no routes and is retried.
        assertTrue(controller.searchRoute());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(5, starts.size());
        assertEquals(Arrays.asList(5000L, 5000L, 10000L, 10000L), Arrays.asList(starts.get(1) - starts.get(0),
                starts.get(2) - starts.get(1), starts.get(3) - starts.get(2), starts.get(4) - starts.get(3)));

        // A 2xxxx backoff code ends the chain after the next failure.
        controller.setBackoffCode(25000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(6, starts.size());
        assertEquals(7, results.size());
    }

    @Test
    public void routeIsDrawnAndTrafficReachesTheMap() {
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        DidiMap map = mapView.getMap();
        controller.setMapView(mapView);
        RouteStep route = new RouteStep(new NavRoute("7",
                Arrays.asList(new LatLng(39.90, 116.30), new LatLng(39.91, 116.30), new LatLng(39.92, 116.30))));
        controller.setRoute(route, false);
        controller.createOverlay();
        controller.drawOnMap(map, true);
        assertEquals(1, map.getLines().size());
        assertEquals(3, map.getLines().get(0).size());

        TrafficResponse traffic = new TrafficResponse();
        traffic.hasTrafficData = true;
        traffic.trafficData = new byte[]{1, 2, 3};
        controller.handleTraffic(traffic);
        assertArrayEquals(new byte[]{1, 2, 3}, map.getTrafficEventData());

        controller.removeRouteLine();
        assertTrue(map.getLines().isEmpty());
    }

    @Test
    public void aRouteHiddenWhileTheCameraMovesShowsAgainAfterwards() {
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.addView(new SurfaceView(RuntimeEnvironment.getApplication())); // the map's drawing surface
        DidiMap map = mapView.getMap();
        controller.setMapView(mapView);
        controller.setRoute(new RouteStep(new NavRoute("7",
                Arrays.asList(new LatLng(39.90, 116.30), new LatLng(39.91, 116.30)))), false);
        controller.createOverlay();
        controller.drawOnMap(map, true);

        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.91, 116.31)));
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.92, 116.32)));
        assertFalse(controller.isOverlayVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(controller.isOverlayVisible());
    }

    @Test
    public void aSearchSendsTheOrdersParametersAndTheServersCodeComesBack() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NaviLocationCache.update(null); // another test may leave a fix without a source, which the history track rejects
        local.server.enqueue(new MockResponse().setBody(new Buffer().write(
                OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(30009).build().toByteArray())));
        final List<String> codes = new ArrayList<>();
        DriverController controller = new DriverController(RuntimeEnvironment.getApplication());
        controller.setTrafficCallback(new DriverCallbacks.RouteSearchCallback() {
            @Override
            public void onSearchStart() {
            }

            @Override
            public void onRouteResult(ArrayList<CurrentRouteInfo> routes, String errorCode) {
                codes.add(errorCode);
            }
        });
        DriverRouteParamReq order = new DriverRouteParamReq();
        order.carType = 1;
        order.orderId = "o-2";
        order.driverId = "42";
        order.startPoint = new DriverRouteParamReq.StartPoint();
        order.endPoint = new LatLng(39.95, 116.40);
        controller.setJsonConfig(new NaviJsonConfig(order));
        NaviLocation car = new NaviLocation();
        car.latitude = 39.90;
        car.longitude = 116.30;
        controller.setLastLocation(car);
        controller.setStartPoint(new LatLng(39.95, 116.40));

        assertTrue(controller.searchRoute());
        shadowOf(Looper.getMainLooper()).idle();

        OrderRouteApi.DriverOrderRouteReq sent = OrderRouteApi.DriverOrderRouteReq.parseFrom(
                local.server.takeRequest(5, TimeUnit.SECONDS).getBody().readByteArray());
        assertEquals("o-2", sent.getOrderId());
        assertEquals(39.90f, sent.getStartPoint().getLat(), 1e-4f);
        assertEquals("30009", codes.get(0));
    }
}
