package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.home.HHHomeFragment;
import com.didi.sdk.business.core.home.HHHomeViewModel;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.api.HomeApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen: the menu from the server ("dIndex/index") shows the home page, or the
 * registration web page while the driver is not registered; the title's personal-centre button
 * opens the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private volatile String menu = "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1},"
            + "\"data_info\":[{\"title\":\"Orders\",\"value\":\"3\",\"unit\":\"\"}]}}";

    @Before
    public void setUp() throws Exception {
        forgetLastMenuRequest();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/dIndex/index")) {
                    return new MockResponse().setBody(menu);
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
    }

    private static void forgetLastMenuRequest() throws Exception {
        // The menu request is throttled to one a second across the process; each request here is
        // one a driver makes a while after the last.
        java.lang.reflect.Field last = HomeApi.class.getDeclaredField("lastIndexRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void menuShowsTheHomePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.v2_title));

        androidx.fragment.app.Fragment page = awaitPage(activity);
        assertTrue("no home page: " + page, page instanceof HHHomeFragment);
    }

    @Test
    public void unregisteredDriverSeesTheRegistrationPage() throws Exception {
        menu = "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":0,\"reg_url\":\"http://127.0.0.1/reg\"}}}";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        androidx.fragment.app.Fragment page = awaitPage(activity);
        assertTrue("no registration page: " + page, page instanceof HybridFragment);
    }

    @Test
    public void registrationPageComesBackAfterTheHomePage() throws Exception {
        String registration = "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":0,\"reg_url\":\"http://127.0.0.1/reg\"}}}";
        String home = menu;
        menu = registration;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.fragment.app.Fragment web = awaitPage(activity);
        HHHomeViewModel viewModel = new ViewModelProvider(activity).get(HHHomeViewModel.class);

        menu = home;
        forgetLastMenuRequest();
        viewModel.refresh();
        long end = System.currentTimeMillis() + 10000;
        while (!web.isHidden() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        androidx.fragment.app.Fragment homePage = activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
        assertTrue("no home page: " + homePage, homePage instanceof HHHomeFragment);

        menu = registration;
        forgetLastMenuRequest();
        viewModel.refresh();
        end = System.currentTimeMillis() + 10000;
        while (!homePage.isHidden() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(homePage.isHidden() && web.isAdded() && !web.isHidden());
    }

    @Test
    public void personalCentreButtonOpensTheDrawer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_TOKEN, "t-1").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitPage(activity);
        // The fast-click guard keeps its last click across tests; this test's click is the first.
        java.lang.reflect.Field lastClick = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);

        activity.findViewById(R.id.personal_center_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        androidx.fragment.app.Fragment personalCentre =
                activity.getSupportFragmentManager().findFragmentById(R.id.home_v2_drawer_content);
        assertNotNull(personalCentre);
        assertTrue(personalCentre.isAdded() && !personalCentre.isHidden());
    }

    private static androidx.fragment.app.Fragment awaitPage(MainActivity activity) throws InterruptedException {
        androidx.fragment.app.Fragment page = null;
        long end = System.currentTimeMillis() + 10000;
        while (page == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
            Thread.sleep(10);
        }
        return page;
    }
}
