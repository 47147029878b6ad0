package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.api.KeyValueStore;
import com.didi.sdk.business.api.LocationApi;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.R;
import com.peltelin.driver.app.MasterDriverApplication;
import com.peltelin.driver.app.third.location.LocationInitHelper;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.order_serving.StatusBroadcaster;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * From the app's start: the first fix asks the server for the city, which CityInfo then holds and
 * the registered key-value store keeps; later requests carry the city and the position, and the
 * last position reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class CityIdManagerTest {

    private final MockWebServer server = new MockWebServer();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The screens close, the order-state relay goes, location stops and consent is withdrawn, so
     * that nothing of this start reaches later tests.
     */
    @After
    public void stop() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The start's order-state relay would stay on the process-wide local broadcast manager.
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        for (Object receiver : ((Map<?, ?>) get(local, "mReceivers")).keySet().toArray()) {
            if (receiver instanceof StatusBroadcaster) {
                local.unregisterReceiver((StatusBroadcaster) receiver);
            }
        }
        LocationService.getInstance().stopLocate();
        PrivacyPermissionStore.getInstance().setHandled(false);
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void firstFixAsksForTheCityThatLaterRequestsCarry() throws Exception {
        BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                sent.add(request.getPath() + " " + request.getBody().readUtf8());
                return new MockResponse().setBody(request.getPath().contains("dGeoReverse/index")
                        ? "{\"errno\":0,\"countryCode\":\"86\",\"data\":{\"cityId\":\"33\"}}" : "{\"errno\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        MasterDriverApplication app = (MasterDriverApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").putString(UserSession.KEY_DRIVER_ID, "d-1").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // LocationService is one per process: an earlier test's application may have made it, and
        // saved a position in the last five minutes.
        LocationService service = LocationService.getInstance();
        set(service, "locationManager", DIDILocationManager.getInstance(app));
        set(get(service, "locationListener"), "lastCallbackTime", 0L);
        // An earlier start's first-fix listener may have asked that start's server, now gone.
        set(CityIdManager.getInstance(), "isRequesting", false);
        Field firstFix = LocationInitHelper.class.getDeclaredField("mFirstFixListener");
        firstFix.setAccessible(true);
        set(firstFix.get(null), "asked", false);
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        screens.add(launcher);
        launcher.get().findViewById(R.id.privacy_agree).performClick();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).simulateLocation(fix);

        String geo = await(sent, "dGeoReverse/index");
        assertTrue(geo, geo.contains("lat=30.25") && geo.contains("lng=120.5"));
        long end = System.currentTimeMillis() + 10000;
        while (!"33".equals(CityInfo.getInstance().getCityId()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("33", CityInfo.getInstance().getCityId());
        assertEquals(86, CityInfo.getInstance().getCountryId());
        assertTrue(service.isLocating());
        assertEquals("33", ServiceLoaders.load(KeyValueStore.class).get().create("city_id_config")
                .getString("new_city_id", null));

        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        String index = await(sent, "dIndex/index");
        assertTrue(index, index.contains("city_id=33") && index.contains("lat=30.25") && index.contains("lng=120.5"));

        DriverPositionStore.DriverPosition last = DriverPositionStore.getInstance().getDriverPosition();
        assertNotNull(last);
        assertEquals(30.25, last.lat, 1e-9);
        assertEquals(120.5, last.lng, 1e-9);
    }

    @Test
    public void aCityThatAsksForARetryIsNotReported() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"cityId\":\"34\"}}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_CITY_ID, "33").commit();
        LocationService service = LocationService.getInstance();
        LocationConfig before = service.getLocationConfig();
        service.setLocationConfig(new LocationConfig(null, new LocationConfig.CountryInfo(
                new LocationConfig.RegionInfo(server.url("/").toString(), "geo", false))));
        List<String> events = new ArrayList<>();
        try {
            LocationFlavor.updateCityId(new LocationApi.CityIdCallback() {
                @Override
                public void onCityIdReceived(String cityId) {
                    events.add("city " + cityId);
                }

                @Override
                public void onCityIdFailed() {
                    events.add("failed");
                }
            }, isRetry -> events.add("retry " + isRetry), 1);
            long end = System.currentTimeMillis() + 10000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } finally {
            service.setLocationConfig(before);
        }

        assertEquals(Collections.singletonList("retry true"), events);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static String await(BlockingQueue<String> sent, String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String request = sent.poll(20, TimeUnit.MILLISECONDS);
            if (request != null && request.contains(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path);
    }
}
