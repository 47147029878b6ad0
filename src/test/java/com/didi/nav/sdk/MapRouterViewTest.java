package com.didi.nav.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.nav.sdk.driver.order.trip.TripBasePresenter;
import com.didi.navi.outer.navigation.NaviLocationCache;
import com.didi.sdk.business.api.UserSession;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelperTest;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OrderManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import order_route_api_proto.OrderRouteApi;

/** The serving order reaches navigation: the trip map's session asks the route server for the order's route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapRouterViewTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private final java.util.concurrent.BlockingQueue<OrderRouteApi.DriverOrderRouteReq> routeRequests =
            new java.util.concurrent.LinkedBlockingQueue<>();

    private ActivityController<OrderServingActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        OrderCache.getInstance().clear();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void aServingOrderAsksForItsRouteAndTheTripHearsTheServersCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_DRIVER_ID, "42").putString(UserSession.KEY_TOKEN, "t-1").commit();
        carAt(app, 31.10, 121.40);
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/navi/v1/orderroute")) {
                    try {
                        routeRequests.add(OrderRouteApi.DriverOrderRouteReq.parseFrom(request.getBody().readByteArray()));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return new MockResponse().setBody(new Buffer().write(
                            OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(30009).build().toByteArray()));
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });

        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o9";
        order.mStatus = 1;
        order.passenger_id = 77;
        order.mFromAddr = "Gate A";
        order.mFromLat = 31.2;
        order.mFromLng = 121.5;
        order.mToAddr = "Station B";
        order.mToLat = 31.3;
        order.mToLng = 121.6;
        NaviLocationCache.update(null); // another test may leave a fix without a source, which the history track rejects
        controller = ModifyDestinationHelperTest.openServingScreen(order);
        MapRouterView router = ModifyDestinationHelperTest.find(controller.get().getWindow().getDecorView(), MapRouterView.class);
        OrderManager.updateOrder(order);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(router.getTripPresenter() instanceof TripBasePresenter);
        OrderRouteApi.DriverOrderRouteReq sent = routeRequests.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(sent);
        assertEquals("o9", sent.getOrderId());
        assertEquals(1, sent.getOrderStage());
        assertEquals(42L, sent.getDriverId());
        assertEquals(77L, sent.getPassengerId());
        assertEquals(31.10f, sent.getStartPoint().getLat(), 1e-4f);
        assertEquals(31.3f, sent.getEndPoint().getLat(), 1e-4f);
        assertEquals("Station B", sent.getEndPoint().getName());
        for (int i = 0; i < 50 && router.getRouteError() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("30009", router.getRouteError());

        controller.pause().stop().destroy();
        controller = null;
        assertEquals(null, router.getTripPresenter());
    }

    private static void carAt(Application app, double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
