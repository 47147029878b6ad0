package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.api.HomeApi;
import com.peltelin.driver.home.main.MainActivity;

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
import okhttp3.mockwebserver.RecordedRequest;

/** The home screen: a full-screen menu from the server hides the title bar (shown by the layout) above the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeViewTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void fullScreenMenuHidesTheTitle() throws Exception {
        java.lang.reflect.Field last = HomeApi.class.getDeclaredField("lastIndexRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("/dIndex/index")
                        ? "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1,\"is_fullscreen\":1}}}"
                        : "{\"errno\":0}");
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        androidx.fragment.app.Fragment page = null;
        long end = System.currentTimeMillis() + 10000;
        while (page == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = activity.getSupportFragmentManager().findFragmentById(R.id.home_page);
            Thread.sleep(10);
        }
        assertNotNull(page);
        assertEquals(View.GONE, activity.findViewById(R.id.v2_title).getVisibility());
    }
}
