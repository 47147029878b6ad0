package com.didi.sdk.business.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.home.api.HomeBusinessService;
import com.didi.sdk.business.core.home.api.HomeBusinessServiceProvider;
import com.didi.sdk.business.core.home.model.ListenAssistant;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.app.AppContextProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The driver's v2 home page: the home business service hands out its fragment, and the
 * listen-order guide is asked of the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HHHomeFragmentTest {

    private MockWebServer server;
    private ListenAssistant guide;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Subscribe
    public void onGuide(ListenAssistant answer) {
        guide = answer;
    }

    @Test
    public void homeServiceHandsOutTheHomePageWithItsList() {
        Fragment page = HomeBusinessService.getInstance().createHomeFragment();
        assertTrue(page instanceof HHHomeFragment);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        RecyclerView list = (RecyclerView) page.getView();
        assertNotNull(list);
        assertTrue(list.getAdapter() instanceof HHHomeListAdapter);
    }

    @Test
    public void listenOrderGuideIsAskedOfTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        ServiceLoaders.load(HomeBusinessServiceProvider.class).get().requestListenOrderGuide();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dGetActivityInfo"));
        assertTrue(sent, sent.contains("data_tag=32"));
        long end = System.currentTimeMillis() + 5000;
        while (guide == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(guide);
        assertEquals(0, guide.errno);
    }
}
