package com.didi.nav.sdk.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.map.setting.sdk.SettingsLoader;
import com.didi.nav.sdk.NavSdk;
import com.didi.nav.sdk.driver.business.wait.WaitBusinessView;
import com.didi.nav.sdk.driver.psglocation.pb.DoublePoint;
import com.didi.nav.sdk.driver.psglocation.pb.LocationSource;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocation;
import com.didi.nav.sdk.driver.psglocation.pb.UserLocationRes;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didi.navi.outer.json.NaviJsonConfig;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.nav.sdk.common.BasePresenter;
import com.didi.nav.sdk.common.data.VoiceEvent;
import com.didi.nav.sdk.driver.staticorder.play.PlayOrderPresenter;
import com.didi.nav.sdk.driver.waitpage.presenter.WaitBusinessPresenter;
import com.didichuxing.map.maprouter.sdk.base.NavOrder;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteParams;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.StaticOrder;
import com.didichuxing.map.maprouter.sdk.base.SubExtraOrder;
import com.didichuxing.map.maprouter.sdk.base.TypedOrder;
import com.didichuxing.map.maprouter.sdk.base.Waypoint;
import com.didichuxing.map.maprouter.sdk.base.flags.OrderTypeBuilder;

import com.peltelin.driver.app.LocalServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** Order → page presenter: the wait page plans the car's route to the pickup point and follows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DriverBusinessFactoryTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private final List<String> heard = new ArrayList<>();

    private final NavSdk.TripContext tripContext = new NavSdk.TripContext() {
        @Override
        public int getPlayOrderMapBottomMargin() {
            return 300;
        }

        @Override
        public int getPlayOrderMapLeftMargin() {
            return 20;
        }

        @Override
        public int getPlayOrderMapRightMargin() {
            return 20;
        }

        @Override
        public NaviJsonConfig getJsonConfig() {
            return null;
        }

        @Override
        public void onRouteSearchStarted() {
        }

        @Override
        public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
        }

        @Override
        public void onRouteError(String errorMessage) {
        }
    };

    /** A pickup on the way, to a passenger waiting at the start. */
    private class PickupOrder implements SubExtraOrder, NavOrder {
        private final RoutePoint start;

        PickupOrder(double lat, double lng) {
            start = new RoutePoint(new LatLng(lat, lng), "Gate A");
        }

        @Override
        public RoutePoint getStartInfo() {
            return start;
        }

        @Override
        public RoutePoint getEndInfo() {
            return null;
        }

        @Override
        public void onNavigationStart() {
            heard.add("start");
        }

        @Override
        public void onNavigationEnd() {
            heard.add("end");
        }

        @Override
        public RoutePoint getFromPoint() {
            return null;
        }

        @Override
        public RoutePoint getToPoint() {
            return start;
        }

        @Override
        public List<Waypoint> getWaypoints() {
            return null;
        }

        @Override
        public RouteParams getRouteParams() {
            return null;
        }

        @Override
        public OrderTypeBuilder getOrderTypeBuilder() {
            return null;
        }

        @Override
        public boolean shouldReroute() {
            return false;
        }
    }

    private static Application carAt(double lat, double lng) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The settings loader is one per process: let it read this test's preferences, not those
        // of the application an earlier test had.
        Field loader = SettingsLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        app.getSharedPreferences("map_navi_settings", Context.MODE_PRIVATE).edit()
                .putInt("driver_mode", 101).putBoolean("auto_start", true).commit();
        NavSdk.getInstance().init(app);
        return app;
    }

    @Test
    public void waitPageNavigatesToThePickupAndHidesUnderAMessage() throws Exception {
        Application app = carAt(39.90, 116.40);
        DriverBusinessFactory factory = new DriverBusinessFactory(tripContext);
        factory.setOrderId("o1");
        PickupOrder order = new PickupOrder(39.95, 116.45);
        BasePresenter presenter = factory.makePresenter(app, order);
        assertTrue(presenter instanceof WaitBusinessPresenter);

        Prompts prompts = new Prompts();
        EventBus.getDefault().register(prompts);
        try {
            presenter.onStartWithOrder(order);
            assertEquals("[start]", heard.toString());
            assertEquals("[Navigation started]", prompts.texts.toString());

            ((WaitBusinessPresenter) presenter).stopNavigation(false);
            assertEquals("[start, end]", heard.toString());
            assertEquals(2, prompts.texts.size());
            presenter.onStop();
        } finally {
            EventBus.getDefault().unregister(prompts);
        }

        assertTrue(factory.makePresenter(app, new StaticOrder() {
        }) instanceof PlayOrderPresenter);
        assertNull(factory.makePresenter(app, new TypedOrder() {
            @Override
            public int getSubType() {
                return 3;
            }
        }));
    }

    /** Passenger locations are on, and the local server answers that passenger 42 stands at the pickup. */
    private void passengerAtPickup() throws Exception {
        Application app = carAt(39.90, 116.40);
        Files.write(new File(app.getFilesDir(), "apollo_toggles.json").toPath(),
                "{\"map_driver_passenger_location\":{\"allow\":true}}".getBytes("UTF-8"));
        ApolloSdk.setContext(app);
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").commit();
        final byte[] location = new UserLocationRes(0, "ok", Collections.singletonList(
                new UserLocation(42L, 0, new DoublePoint(116.4501, 39.9501), 90f, LocationSource.GPS, 5)))
                .toByteArray();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(location));
            }
        });
    }

    private WaitBusinessView waitView() {
        WaitBusinessView view = new WaitBusinessView(tripContext);
        view.setPassengers(Collections.singletonList(new PassengerInfo("p1", "p1", "42", "o1", 0, true)));
        return view;
    }

    @Test
    public void passengersAreStillDrawnAfterTheWaitPageIsStoppedAndStartedAgain() throws Exception {
        passengerAtPickup();
        WaitBusinessView view = waitView();
        WaitBusinessPresenter presenter = new WaitBusinessPresenter(view, "o1", 1);
        PickupOrder order = new PickupOrder(39.95, 116.45);

        presenter.onStartWithOrder(order);
        presenter.onStop();
        int before = view.getNavView().getMap().getMarkers().size();
        presenter.onStartWithOrder(order);
        long end = System.currentTimeMillis() + 10000;
        while (view.getNavView().getMap().getMarkers().size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
        }

        assertTrue(local.server.getRequestCount() > 0);
        assertTrue(view.getNavView().getMap().getMarkers().size() > before);
        presenter.onStop();
    }

    @Test
    public void eachOrderWaitingForItsPassengerReportsTheWaitStatus() throws Exception {
        passengerAtPickup();
        ShadowLog.clear();
        for (int order = 1; order <= 2; order++) {
            WaitBusinessPresenter presenter = new WaitBusinessPresenter(waitView(), "o" + order, 1);
            presenter.onStartWithOrder(new PickupOrder(39.95, 116.45));
            long end = System.currentTimeMillis() + 10000;
            while (waitReports() < order && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
            }
            presenter.onStop();
        }
        assertEquals(2, waitReports());
    }

    private static long waitReports() {
        return ShadowLog.getLogsForTag("OmegaSDK").stream()
                .filter(log -> log.msg.contains("map_driver_passenger_status")).count();
    }

    /** The voice prompts the navigation pages send out. */
    public static class Prompts {
        final List<String> texts = new ArrayList<>();

        @Subscribe
        public void onPrompt(VoiceEvent event) {
            texts.add(event.getText());
        }
    }
}
