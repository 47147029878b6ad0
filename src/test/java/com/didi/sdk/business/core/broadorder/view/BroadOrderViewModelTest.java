package com.didi.sdk.business.core.broadorder.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.broadorder.BroadOrderCache;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.OrderStriver;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The serial order card's answers to the held broad order: its grab and its refuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BroadOrderViewModelTest {

    private MockWebServer server;
    private BroadOrderCache cache;
    private BroadOrderViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString());
        cache = BroadOrderManager.getInstance().getOrderRepository();
        BroadOrder order = new BroadOrder();
        order.mOid = "o1";
        order.mPushToken = "tk";
        order.mIsRejectable = 1;
        cache.setOrder(order);
        viewModel = new BroadOrderViewModel();
        viewModel.setStriveQuery(new OrderStriver());
    }

    @After
    public void tearDown() throws Exception {
        cache.clear();
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void grabWaitsForTheServerThenPostsTheDriversWin() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"oid\":\"o1\",\"result_code\":4}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"oid\":\"o1\",\"result_code\":1,\"tts\":\"got it\"}"));

        viewModel.sendGrabRequest(null);
        viewModel.sendGrabRequest(null);
        idleUntil(() -> viewModel.getStrivedLiveData().getValue() != null);

        RecordedRequest strive = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(strive.getPath().contains("dStriveOrder"));
        assertTrue(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().contains("dQueryStriveStatus"));
        assertEquals(2, server.getRequestCount());
        assertEquals("got it", viewModel.getStrivedLiveData().getValue().tts);
        assertNull(viewModel.getStriveSucceedLiveData().getValue());
    }

    @Test
    public void failedRefuseIsPostedAndTheOrderCanBeAnsweredAgain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"busy\"}"));

        viewModel.sendRefuseRequest();
        idleUntil(() -> viewModel.getRefuseFailedLiveData().getValue() != null);

        assertTrue(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().contains("dPushDispatch"));
        assertEquals("busy", viewModel.getRefuseFailedLiveData().getValue().errmsg);
        assertEquals("o1", viewModel.getRefuseFailedLiveData().getValue().oid);
        assertFalse(viewModel.isLoading());
        assertNull(viewModel.getRefuseSucceedLiveData().getValue());
        assertNotNull(cache.getOrder());
    }
}
