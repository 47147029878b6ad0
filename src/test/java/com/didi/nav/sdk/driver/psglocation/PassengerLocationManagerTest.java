package com.didi.nav.sdk.driver.psglocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.driver.psglocation.pb.DoublePoint;
import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.map.maprouter.sdk.base.MapRouterNavInfo;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Passenger live location: the passenger's marker, then the walking line to the pickup point. */
@RunWith(RobolectricTestRunner.class)
public class PassengerLocationManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private PassengerLocationPoller.PassengerInfoProvider provider;

    @Test
    public void walkingLineFromThePassengerToThePickupIsDrawnUntilStopped() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "apollo_toggles.json").toPath(),
                "{\"map_driver_passenger_location\":{\"allow\":true}}".getBytes("UTF-8"));
        ApolloSdk.setContext(app);
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").commit();
        final byte[] location = new UserLocationRes(0, "ok", Collections.singletonList(
                new UserLocation(42L, 0, new DoublePoint(116.4001, 39.9001), 90f, LocationSource.GPS, 5)))
                .toByteArray();
        final RecordedRequest[] walk = new RecordedRequest[1];
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/navi/v1/order/walking")) {
                    walk[0] = request;
                    return new MockResponse().setBody("{\"errno\":0,\"distance\":180,\"eta\":150,\"points\":"
                            + "[{\"lat\":39.9001,\"lng\":116.4001},{\"lat\":39.9008,\"lng\":116.4010},"
                            + "{\"lat\":39.9010,\"lng\":116.4015}]}");
                }
                return new MockResponse().setBody(new Buffer().write(location));
            }
        });

        final PassengerInfo passenger = new PassengerInfo("p1", "p1", "42", "o-1", 0, true);
        final PassengerLocationManager[] manager = new PassengerLocationManager[1];
        // the manager holds its provider weakly: the caller keeps it, as the trip presenter does
        provider = new PassengerLocationPoller.PassengerInfoProvider() {
            @Override
            public List<PassengerInfo> getPassengerInfoList() {
                return Collections.singletonList(passenger);
            }
        };
        manager[0] = new PassengerLocationManager(app, PassengerLocationManager.TRIP_TYPE_1, 1, true, provider, "wait");
        DidiMap map = new MapView(app).getMap();
        manager[0].initDrawer(map, 0);
        LatLng pickup = new LatLng(39.9010, 116.4015);
        manager[0].updateWalkNavEndPos(new MapRouterNavInfo(new MapRouterNavInfo.OrderInfo(
                new MapRouterNavInfo.TripInfo(false))), true, pickup);
        manager[0].startGetPassenger("test", new PassengerLocationPoller.PassengerListListener() {
            @Override
            public void onPassengerListUpdate(List<PassengerInfo> data) {
                manager[0].getPassengerPoints(data, pickup, false, true, "o-1");
            }
        });

        long end = System.currentTimeMillis() + 15000;
        while (map.getLines().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }
        List<LatLng> line = map.getLines().get(0);
        assertEquals(3, line.size());
        assertEquals(pickup, line.get(2));
        String form = new String(gunzip(walk[0].getBody().readByteArray()), "UTF-8");
        assertTrue(form, form.contains("start=116.4001%2C39.9001") && form.contains("end=116.4015%2C39.901"));
        assertTrue(form, form.contains("order_id=o-1"));

        manager[0].stopGetPassenger();
        assertTrue(map.getLines().isEmpty());
        manager[0].destroyGetPassenger();
    }

    private static byte[] gunzip(byte[] data) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(data));
        Buffer out = new Buffer();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.readByteArray();
    }
}
