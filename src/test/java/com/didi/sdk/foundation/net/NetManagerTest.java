package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.foundation.net.core.NetRequestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetManagerTest {

    public static class OrderReply extends BaseNetResponse {
        public String oid;
    }

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Process-wide: an app started by an earlier test sets the net config again on a logout
        // (the login page's setup); this test sends without one.
        NetManager.getInstance().setInitCallBack(null);
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void postsFormAndParsesReplyIntoCallbackType() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\",\"oid\":\"o-1\"}"));
        AtomicReference<OrderReply> reply = new AtomicReference<>();
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setBaseUrl(server.url("/api/").toString())
                .setPath("dPullOrder/index")
                .setRequestType(NetRequestType.POST)
                .addParam("oid", "o-1")
                .setTag("o-1")
                .build();

        NetManager.getInstance().send(request, new NetCallback<OrderReply>() {
            @Override
            public void onReceiveResponse(String tag, OrderReply response) {
                assertEquals("o-1", tag);
                reply.set(response);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });
        waitFor(reply);

        RecordedRequest recorded = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("POST", recorded.getMethod());
        assertEquals("/api/dPullOrder/index", recorded.getPath());
        assertEquals("oid=o-1", recorded.getBody().readUtf8());
        assertEquals(0, reply.get().errno);
        assertEquals("o-1", reply.get().oid);
    }

    @Test
    public void serverFailureGoesToErrorWithNetworkErrno() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<BaseNetResponse> error = new AtomicReference<>();
        AtomicReference<Object> response = new AtomicReference<>();
        NetManager.getInstance().send(new NetRequest.NetRequestBuilder()
                .setBaseUrl(server.url("/").toString())
                .setPath("dIndex/index")
                .build(), new NetRequestCallback<OrderReply>() {
            @Override
            public void onReceiveResponse(String tag, OrderReply r) {
                response.set(r);
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse e) {
                error.set(e);
            }
        });
        waitFor(error);

        assertNull(response.get());
        assertEquals(BaseNetResponse.ERRNO_NETWORK, error.get().errno);
        assertTrue(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath().startsWith("/dIndex/index"));
    }
}
