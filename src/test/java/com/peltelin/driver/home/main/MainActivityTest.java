package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen: the menu from the server ("dIndex/index") shows the go-online panel, or the
 * registration web page while the driver is not registered.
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
        // The menu request is throttled to one a second across the process; each test starts fresh.
        java.lang.reflect.Field last = HomeApi.class.getDeclaredField("lastIndexRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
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

    @Test
    public void menuShowsTheGoOnlinePanel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main_view));

        View goOnline = null;
        long end = System.currentTimeMillis() + 10000;
        while (goOnline == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            goOnline = activity.findViewById(R.id.btn_start_off);
            Thread.sleep(10);
        }
        assertNotNull("no go-online panel", goOnline);
        assertEquals(View.VISIBLE, goOnline.getVisibility());
    }

    @Test
    public void unregisteredDriverSeesTheRegistrationPage() throws Exception {
        menu = "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":0,\"reg_url\":\"http://127.0.0.1/reg\"}}}";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        androidx.fragment.app.Fragment page = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(page instanceof HybridFragment) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = activity.getSupportFragmentManager().findFragmentById(R.id.main_pager);
            Thread.sleep(10);
        }
        assertTrue("no registration page: " + page, page instanceof HybridFragment);
        assertNull(activity.findViewById(R.id.btn_start_off));
    }
}
