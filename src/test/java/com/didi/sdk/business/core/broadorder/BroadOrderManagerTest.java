package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.view.BroadOrderActivity;
import com.didi.sdk.business.core.carstatus.api.OnlineStates;
import com.didi.sdk.foundation.protobuf.DriverNewOrderComingReq;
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
public class BroadOrderManagerTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        // An order an earlier test pulled leaves its success time and pending show behind; this test waits for its own.
        BroadOrderManager manager = BroadOrderManager.getInstance();
        manager.getOrderRepository().clear();
        manager.getBroadOrderTimes().clearBroadOrderTimes();
        java.lang.reflect.Field pending = BroadOrderManager.class.getDeclaredField("pendingRunnable");
        pending.setAccessible(true);
        pending.set(manager, null);
        OnlineStates.reset();
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        BroadOrderManager.getInstance().getOrderRepository().clear();
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    private static void push(String oid, int forcePlay) {
        new BroadOrderTracker.OrderListener().onReceived(null, new DriverNewOrderComingReq.Builder()
                .oid(oid).push_token("tk").force_play(forcePlay).play_txt("pushed").build());
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void pushedOrderIsPulledHeldAndShown() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"oid\":\"o1\",\"push_token\":\"tk\",\"play_txt\":\"New order\"}}"));
        BroadOrderManager manager = BroadOrderManager.getInstance();

        push("o1", 1);
        idleUntil(() -> manager.getLastSuccessTime() > 0 && manager.getPendingRunnable() != null);

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/dPullOrder/index"));
        assertEquals("o1", request.getRequestUrl().queryParameter("oid"));
        BroadOrder held = manager.getOrderRepository().getOrder();
        assertEquals("New order", held.mPlayTxt);
        assertTrue(manager.hasCurrentOrder());

        // The broad-order page shows the held order's card.
        BroadOrderActivity page = Robolectric.buildActivity(BroadOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = page.findViewById(R.id.tv_order_title);
        assertEquals("New order", title.getText().toString());
    }

    @Test
    public void filteredOrderIsNeitherHeldNorPulled() throws Exception {
        // Offline and not force-played: the car-status rule holds the order back.
        push("o2", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(0, server.getRequestCount());
        assertNull(BroadOrderManager.getInstance().getOrderRepository().getOrder());
    }
}
