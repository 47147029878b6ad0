package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.broadorder.api.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilterPolicy;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilteringPolicy;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.view.speedordercard.SpeedOrderCardFragment;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BroadOrderServiceImplTest {

    @OrderFilterPolicy(getPolicy = OrderFilteringPolicy.DISCARD)
    public static class NoOrderActivity extends FragmentActivity {
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void speedOrderIntentOpensItsOrderCard() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"oid\":\"s1\",\"play_txt\":\"Speed order\"}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = new Intent().putExtra("topSpeed", new TopSpeedInfo("s1", "tk", 4));

        assertTrue(BroadOrderManager.getInstance().dispatchIntent(activity, intent));
        long end = System.currentTimeMillis() + 10000;
        while (activity.getSupportFragmentManager().getFragments().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/dOrderCard/index"));
        assertEquals("s1", request.getRequestUrl().queryParameter("oid"));
        assertEquals("tk", request.getRequestUrl().queryParameter("push_token"));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SpeedOrderCardFragment);
        // The info is taken off the intent, so the card is not opened twice.
        assertFalse(intent.hasExtra("topSpeed"));
        assertFalse(BroadOrderManager.getInstance().dispatchIntent(activity, intent));
    }

    @Test
    public void screenThatDiscardsOrdersIsNotShownOn() {
        assertFalse(BroadOrderManager.getInstance().isAllowedIn(
                Robolectric.buildActivity(NoOrderActivity.class).setup().get()));
        assertTrue(BroadOrderManager.getInstance().isAllowedIn(
                Robolectric.buildActivity(FragmentActivity.class).setup().get()));
    }
}
