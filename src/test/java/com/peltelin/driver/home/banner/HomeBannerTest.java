package com.peltelin.driver.home.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.main.DriverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home popup: with no running order the ad is asked for, shown as a popup, and its show is tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeBannerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.contains("/dIndexPopup/index")) {
                    String show = server.url("/track/show").toString();
                    String image = server.url("/poster.png").toString();
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"homeBanner\":[{\"id\":\"a1\","
                            + "\"type\":\"posterImage\",\"pic_url\":\"" + image + "\",\"imp_tracks\":[\"" + show + "\"]},"
                            + "{\"id\":\"a2\",\"type\":\"h5\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        HomeBanner.cancelShow();
    }

    @Test
    public void noRunningOrderShowsTheAdAndTracksIt() throws Exception {
        final DriverActivity activity = Robolectric.buildActivity(DriverActivity.class).setup().get();
        final int[] succeeded = {0};
        HomeBanner.prepareShow(new HomeBanner.Callback() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public FragmentManager getFragmentManager() {
                return activity.getSupportFragmentManager();
            }

            @Override
            public void onSucceed() {
                succeeded[0]++;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onDismiss() {
            }
        });

        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("action_running_order_result").putExtra("param_running_order_result", 0));
        long end = System.currentTimeMillis() + 10000;
        while (!paths.toString().contains("/track/show") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        assertTrue(paths.toString(), paths.toString().contains("/dIndexPopup/index"));
        assertEquals(1, succeeded[0]);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PopupFragment"));
        // The poster's show went to its track address.
        assertTrue(paths.toString(), paths.toString().contains("/track/show"));
    }
}
