package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BroadOrderPullerTest {

    private MockWebServer server;
    private final List<BroadOrder> pulled = new ArrayList<>();
    private final List<BroadOrderStriveResult> results = new ArrayList<>();
    private BroadOrder held;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString());
        held = new BroadOrder();
        held.mOid = "o1";
        held.mPushToken = "tk";
        held.mNeedLongDelay = 1;
    }

    @After
    public void tearDown() throws Exception {
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    private BroadOrderPuller newPuller() {
        BroadOrderHolder holder = new BroadOrderHolder() {
            @Override
            public BroadOrder getOrder() {
                return held;
            }

            @Override
            public boolean hasStriveResult() {
                return false;
            }

            @Override
            public boolean refreshOrder(BroadOrder order) {
                return order != null && held.mOid.equals(order.mOid);
            }
        };
        return new BroadOrderPuller(holder, new BroadOrderPuller.PullerCallback() {
            @Override
            public void onOrderPulled(BroadOrderPuller puller, BroadOrder broadOrder) {
                pulled.add(broadOrder);
            }

            @Override
            public void onStriveResult(BroadOrderPuller puller, BroadOrderStriveResult striveResult) {
                results.add(striveResult);
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    private void waitFor(int requests, List<?> outcomes) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((server.getRequestCount() < requests || outcomes.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void pulledOrderIsParsedAndHandedOn() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"oid\":\"o1\",\"push_token\":\"tk\",\"play_txt\":\"New order\"}}"));

        newPuller().startPull(held);
        waitFor(1, pulled);

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/dPullOrder/index"));
        assertEquals("o1", request.getRequestUrl().queryParameter("oid"));
        assertEquals("tk", request.getRequestUrl().queryParameter("push_token"));
        assertEquals(1, pulled.size());
        assertEquals("New order", pulled.get(0).mPlayTxt);
        assertTrue(results.isEmpty());
    }

    @Test
    public void stillGrabbingPullIsFollowedByStatusQuery() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":15011}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));

        newPuller().startPull(held);
        waitFor(2, pulled);

        assertTrue(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().startsWith("/dPullOrder/index"));
        assertTrue(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().startsWith("/dQueryStriveStatus/index"));
        assertEquals(1, pulled.size());
        assertSame(held, pulled.get(0));
    }

    @Test
    public void otherStatusEndsWithItsResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":15011}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":15005,\"errmsg\":\"taken\",\"oid\":\"o1\"}"));

        newPuller().startPull(held);
        waitFor(2, results);

        assertTrue(pulled.isEmpty());
        assertEquals(1, results.size());
        assertEquals("o1", results.get(0).getOrderID());
        assertEquals(15005, results.get(0).errno);
    }

    @Test
    public void unknownPullCodeEndsWithoutResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":15004}"));

        newPuller().startPull(held);
        waitFor(1, results);

        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
