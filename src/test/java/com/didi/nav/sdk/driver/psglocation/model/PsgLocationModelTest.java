package com.didi.nav.sdk.driver.psglocation.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.nav.sdk.driver.psglocation.pb.DoublePoint;
import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationReq;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didi.sdk.business.api.UserSession;
import com.peltelin.driver.app.LocalServerRule;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.squareup.wire.Wire;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PsgLocationModelTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void passengerLocationsComeFromTheServerSetting() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").commit();
        UserLocationRes answer = new UserLocationRes(0, "ok", Arrays.asList(
                new UserLocation(42L, 0, new DoublePoint(116.3, 39.9), 90f, LocationSource.Network, 12),
                new UserLocation(43L, 1, new DoublePoint(116.0, 39.0), null, LocationSource.GPS, 5)));
        local.server.enqueue(new MockResponse().setHeader("Content-Type", "application/x-protobuf")
                .setBody(new Buffer().write(answer.toByteArray())));
        PassengerInfo found = new PassengerInfo("1", "p1", "42", "o-1", 0, true);
        PassengerInfo notFound = new PassengerInfo("2", "p2", "43", "o-1", 1, true);
        AtomicReference<List<PassengerInfo>> result = fetchLocationsAndWait(app, found, notFound);

        RecordedRequest request = local.server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/navi/v1/userlocation", request.getPath());
        UserLocationReq sent = new Wire().parseFrom(request.getBody().readByteArray(), UserLocationReq.class);
        assertEquals("t-1", sent.token);
        assertEquals(2, sent.users.size());
        assertEquals(Long.valueOf(42L), sent.users.get(0).userId);

        assertEquals(2, result.get().size());
        assertEquals(39.9, found.getLocation().latitude, 1e-9);
        assertEquals(116.3, found.getLocation().longitude, 1e-9);
        assertEquals("wifi", found.getLocation().provider);
        assertEquals(12f, found.getLocation().accuracy, 0.001f);
        // A passenger the server has no fix for (ret 1) keeps no location.
        assertNull(notFound.getLocation());
    }

    @Test
    public void passengersAnsweredWithoutAccuracyStillGetTheirPlaces() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").commit();
        UserLocationRes answer = new UserLocationRes(0, "ok", Arrays.asList(
                new UserLocation(42L, 0, new DoublePoint(116.3, 39.9), 90f, LocationSource.GPS, null),
                new UserLocation(43L, 0, new DoublePoint(116.0, 39.0), null, LocationSource.GPS, null)));
        local.server.enqueue(new MockResponse().setHeader("Content-Type", "application/x-protobuf")
                .setBody(new Buffer().write(answer.toByteArray())));
        PassengerInfo first = new PassengerInfo("1", "p1", "42", "o-1", 0, true);
        PassengerInfo second = new PassengerInfo("2", "p2", "43", "o-1", 1, true);
        fetchLocationsAndWait(app, first, second);

        assertNotNull(first.getLocation());
        assertNotNull(second.getLocation());
        assertEquals(39.0, second.getLocation().latitude, 1e-9);
    }

    /** Asks the model for the passengers' places and waits up to ten seconds for its answer, which the returned reference holds. */
    private static AtomicReference<List<PassengerInfo>> fetchLocationsAndWait(Context app, PassengerInfo... passengers) throws Exception {
        final AtomicReference<List<PassengerInfo>> result = new AtomicReference<>();
        new PsgLocationModel(app).fetchLocations(Arrays.asList(passengers), result::set);
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }
}
