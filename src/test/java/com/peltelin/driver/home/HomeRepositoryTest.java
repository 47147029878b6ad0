package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.CityDetail;
import com.didi.sdk.business.api.CityInfo;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.api.HomeApi;
import com.peltelin.driver.home.model.HomePageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Home data: the requested flags go out as the index and reverse-geocode requests, and come back as one page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeRepositoryTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private final List<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each request is throttled to one a second across the process; each test starts fresh.
        for (String name : new String[] {"lastIndexRequestTime", "lastGeoReverseRequestTime", "lastActivitiesRequestTime"}) {
            java.lang.reflect.Field last = HomeApi.class.getDeclaredField(name);
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("/dIndex/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"data_info\":[{\"title\":\"Orders\","
                            + "\"value\":\"3\"}],\"driver_info\":{\"reg_status\":1,\"title_img_url\":\"logo\"}}}")
                            .setBodyDelay(500, TimeUnit.MILLISECONDS);
                }
                if (path.contains("/dGeoReverse/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"city_name\":\"Lima\","
                            + "\"poi_name\":\"Plaza\",\"status\":1,\"time_interval\":30}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        HomeRepository.INSTANCE.setRequestCallback(null);
        CityInfo.getInstance().init();
    }

    @Test
    public void indexAndPlaceComeBackAsOnePage() throws Exception {
        final List<HomePageInfo> pages = new ArrayList<>();
        HomeRepository.INSTANCE.setRequestCallback(pages::add);

        HomeRepository.INSTANCE.requestHomeData(
                HomeRepository.FLAG_REQUEST_HOME_DATA | HomeRepository.FLAG_REQUEST_LOC_INFO);
        long end = System.currentTimeMillis() + 10000;
        while (pages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertEquals(paths.toString(), 2, paths.size());
        assertTrue(paths.toString(), paths.toString().contains("data_tag=poi"));
        assertEquals(1, pages.size());
        HomePageInfo page = pages.get(0);
        assertEquals("Orders", page.getDataInfo().get(0).title);
        // A missing unit is shown as an empty one.
        assertEquals("", page.getDataInfo().get(0).unit);
        assertEquals(1, page.getDriverInfo().regStatus);
        assertEquals("Plaza", page.getLocInfo().poiName);
        assertEquals(30000L, page.getLocInfo().getRefreshIntervalMillis());
        // Nothing else was asked for.
        assertNull(page.getRewardInfo());
    }

    @Test
    public void aRequestMadeWhileOneIsInFlightRunsOnceItHasFinished() throws Exception {
        final List<HomePageInfo> pages = new ArrayList<>();
        HomeRepository.INSTANCE.setRequestCallback(pages::add);

        HomeRepository.INSTANCE.requestHomeData(HomeRepository.FLAG_REQUEST_HOME_DATA);
        long end = System.currentTimeMillis() + 10000;
        // The index answers after half a second: ask for the place while it is on its way.
        while (paths.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        HomeRepository.INSTANCE.requestHomeData(HomeRepository.FLAG_REQUEST_LOC_INFO);
        while (pages.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertEquals(2, pages.size());
        assertEquals(1, pages.get(0).getDriverInfo().regStatus);
        assertNull(pages.get(0).getLocInfo());
        assertEquals("Plaza", pages.get(1).getLocInfo().poiName);
        assertTrue(paths.toString(), paths.get(0).contains("/dIndex/index") && paths.get(1).contains("/dGeoReverse/index"));
    }

    @Test
    public void aLaterCityChangeDoesNotAskForTheRewardsAgain() throws Exception {
        final List<HomePageInfo> pages = new ArrayList<>();
        HomeRepository.INSTANCE.setRequestCallback(pages::add);
        CityInfo.getInstance().setCurrentCity(new CityDetail("1", "Lima", "LIM", 51, null));

        HomeRepository.INSTANCE.requestHomeData(HomeRepository.FLAG_REQUEST_REWARD);
        HomeStart.await(() -> !pages.isEmpty(), 10);
        HomeStart.reset(HomeApi.class, "lastActivitiesRequestTime");
        CityInfo.getInstance().setCurrentCity(new CityDetail("2", "Cusco", "CUZ", 51, null));
        HomeStart.await(() -> pages.size() > 1, 2);

        assertEquals(1, pages.size());
        assertEquals(paths.toString(), 1, paths.size());
    }
}
