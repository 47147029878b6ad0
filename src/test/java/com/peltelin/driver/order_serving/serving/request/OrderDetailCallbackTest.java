package com.peltelin.driver.order_serving.serving.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderDetailCallbackTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private OrderDetailResponse received;

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void failedDetailIsAskedAgainAndTheReplyBecomesTheCurrentOrder() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"order_id\":\"o5\",\"order_status\":2,\"passenger_nickname\":\"Li\"}}"));

        new OrderRequester().getOrderDetail("o5", new OrderDetailCallback<OrderDetailResponse>("o5", 1) {
            @Override
            public void onDetailReceived(OrderDetailResponse response) {
                received = response;
            }
        });

        // The error reply reaches the callback on the main thread, which asks again.
        long end = System.currentTimeMillis() + 5000;
        while (received == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(received);
        assertEquals(2, server.getRequestCount());
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            String sent = request.getPath() + " " + request.getBody().readUtf8();
            assertTrue(sent, sent.contains("dOrderDetail/index") && sent.contains("oid=o5"));
        }
        NOrderInfo current = OrderCache.getInstance().getCurrentOrder();
        assertEquals("o5", current.mOrderId);
        assertEquals(2, current.getCompatStatus());
        assertEquals("Li", current.getPassengerNickName());
    }
}
