package com.peltelin.driver.order_serving.serving.twohundredfortyonegpkjjra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderDetailCallbackTest {

    private MockWebServer server;
    private OrderDetailResponse received;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        NetManager.getInstance().setInitCallBack((NetInitCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{NetInitCallBack.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getDefaultBaseApiUrl")) {
                        return RequestEnvService.getInstance().getApiV1DriverUrl();
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        NetManager.getInstance().setInitCallBack(null);
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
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
