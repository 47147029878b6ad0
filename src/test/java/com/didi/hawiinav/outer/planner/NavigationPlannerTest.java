package com.didi.hawiinav.outer.planner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.RouteResult;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.JsonRouteRequest;
import com.didi.navi.outer.json.JsonRouteResponse;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.NaviLocationCache;
import com.google.protobuf.ByteString;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

/** Route and traffic requests of an order go to the route server as protobuf, and their answers come back. */
@RunWith(RobolectricTestRunner.class)
public class NavigationPlannerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static DriverRouteParamReq order() {
        DriverRouteParamReq req = new DriverRouteParamReq();
        req.carType = 1;
        req.bizType = 260;
        req.orderId = "o-1";
        req.driverId = "42";
        req.ticket = "tk";
        req.startPoint = new DriverRouteParamReq.StartPoint();
        req.startPoint.latitude = 39.9;
        req.startPoint.longitude = 116.3;
        req.endPoint = new LatLng(40.0, 116.4);
        req.endName = "Home";
        return req;
    }

    private static MockResponse proto(com.google.protobuf.MessageLite message) {
        return new MockResponse().setBody(new Buffer().write(message.toByteArray()));
    }

    @Test
    public void routeRequestIsPostedAndItsAnswerHandedOn() throws Exception {
        NaviLocationCache.update(null); // another test may leave a fix without a source, which the history track rejects
        local.server.enqueue(proto(OrderRouteApi.DriverOrderRouteRes.newBuilder()
                .setExtendData(ByteString.copyFromUtf8("mjo")).build()));
        NavigationWrapper_V2 wrapper = new NavigationWrapper_V2(RuntimeEnvironment.getApplication(), null);
        NavigationPlanner planner = new NavigationPlanner(wrapper, false);
        planner.setPrimaryParams(new JsonRouteRequest(order()));

        RouteResult result = planner.planRoute(RuntimeEnvironment.getApplication(), new LatLng(39.9, 116.3),
                new LatLng(40.0, 116.4), 90f, true, false, false, true, null, 10, 8f, "", 0, 0, null, 0L, false, 1, null, false);
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest sent = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/navi/v1/orderroute", sent.getPath());
        OrderRouteApi.DriverOrderRouteReq req = OrderRouteApi.DriverOrderRouteReq.parseFrom(sent.getBody().readByteArray());
        assertEquals("o-1", req.getOrderId());
        assertEquals(42L, req.getDriverId());
        assertEquals(0, req.getEventType());
        assertEquals(Basic.NaviType.ORDER_NAVI, req.getNaviType());
        assertEquals(39.9f, req.getStartPoint().getLat(), 1e-4f);
        assertEquals("Home", req.getEndPoint().getName());
        assertTrue(req.getRouteEngineReqPack().toStringUtf8().contains("lastrouteid%3D0"));
        // the stand-in of the native route parser reads no routes: the server's code comes back alone
        assertNotNull(result);
        assertEquals(0, result.retCode);
        assertArrayEquals("mjo".getBytes(), wrapper.getExtendEventData());
    }

    @Test
    public void trafficOfTheRouteIsPulled() throws Exception {
        local.server.enqueue(proto(OrderRouteApi.TrafficStatusRes.newBuilder().setRet(0)
                .setRainbowExpireTimeMS(60000).addEtas(300).addEtas(420)
                .addOpRouteRes(Basic.OptionalRouteRes.newBuilder().setRouteId(77).addEtaSec(500)).build()));
        NavigationWrapper_V2 wrapper = new NavigationWrapper_V2(RuntimeEnvironment.getApplication(), null);
        wrapper.getNavigationFlag().startPoint = new LatLng(39.9, 116.3);
        NavigationPlanner planner = new NavigationPlanner(wrapper, false);
        planner.setPrimaryParams(new JsonRouteRequest(order()));

        JsonRouteResponse traffic = planner.fetchTraffic("12345", true, true, null);

        RecordedRequest sent = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/navi/v1/traffic", sent.getPath());
        OrderRouteApi.TrafficStatusReq req = OrderRouteApi.TrafficStatusReq.parseFrom(sent.getBody().readByteArray());
        assertEquals(12345L, req.getRouteId());
        assertEquals("tk", req.getTicket());
        assertEquals(3990000f, req.getStatus().getPosition().getLat(), 1f);
        assertEquals(60000L, traffic.rainbowExpireTime);
        assertEquals(420, (int) traffic.etas.get(1));
        assertEquals(77L, traffic.opRoutes.get(0).routeId);
        assertEquals(500, (int) traffic.opRoutes.get(0).etaSecList.get(0));
    }

    @Test
    public void aRerouteSendsTheLeftRoutesSegmentAndTheNextRoutesEventsAndGetsTheServersCode() throws Exception {
        NaviLocationCache.update(null);
        local.server.enqueue(proto(OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(31005).build()));
        NavigationPlanner planner = new NavigationPlanner(new NavigationWrapper_V2(RuntimeEnvironment.getApplication(), null), false);
        planner.setPrimaryParams(new JsonRouteRequest(order()));
        NavRoute left = new NavRoute("7", new ArrayList<LatLng>());
        left.segmentInfo = "seg".getBytes();
        NavRoute next = new NavRoute("8", new ArrayList<LatLng>());
        next.eventInfo = new NavRoute.EventInfo();
        next.eventInfo.data = "ev".getBytes();
        RouteInfo end = new RouteInfo();
        end.point = new LatLng(40.0, 116.4);
        next.setSecondRoute(end);
        GpsPoint car = new GpsPoint();
        car.latitude = 39.91;
        car.longitude = 116.31;

        RouteResult result = planner.fetchRoute(1, left, next, 0, 7L, 1, car, 0);

        OrderRouteApi.DriverOrderRouteReq req = OrderRouteApi.DriverOrderRouteReq.parseFrom(
                local.server.takeRequest(5, TimeUnit.SECONDS).getBody().readByteArray());
        assertEquals("seg", req.getSegmentInfo().toStringUtf8());
        assertEquals("ev", req.getEventData().toStringUtf8());
        assertEquals(31005, result.retCode);
    }
}
