package com.didi.ph.foundation.net.kop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.ph.foundation.net.model.AppInfo;
import com.didi.ph.foundation.request.RequestOptions;
import com.didichuxing.kop.callback.KopCallback;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A gateway call goes out with its API name, product and owner key, the listed fields encrypted, and its answer parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KopHttpManagerTest {

    static class Answer {
        int errno;
        String data;
    }

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestEncryptsListedFieldsAndParsesTheAnswer() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":\"ok\"}"));
        RequestOptions options = new RequestOptions.Builder()
                .url(server.url("/gateway").toString())
                .appInfo(new AppInfo("7.1.0", 710, 1700000000L))
                .headers(Collections.singletonMap("OrderReq", Collections.singletonList("phone")))
                .owner(() -> "drv")
                .build();
        KopHttpManager manager = new KopHttpManager(RuntimeEnvironment.getApplication(), options);
        Map<String, Object> fields = new HashMap<>();
        fields.put("phone", "13800000000");
        fields.put("city", "1");
        final AtomicReference<Answer> answer = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);

        manager.request(fields, "OrderReq", new KopCallback<Answer>() {
            public void onSuccess(Answer result) {
                answer.set(result);
                done.countDown();
            }

            public void onFailure(int code, String message) {
                done.countDown();
            }
        }, Answer.class, "tag");

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("ok", answer.get().data);
        RecordedRequest sent = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("OrderReq", sent.getRequestUrl().queryParameter("api"));
        assertEquals("7.1.0", sent.getRequestUrl().queryParameter("productId"));
        assertEquals("drv", sent.getRequestUrl().queryParameter("key"));
        assertEquals("710", sent.getRequestUrl().queryParameter("vc"));
        String body = sent.getBody().readUtf8();
        assertTrue(body.contains("\"city\":\"1\""));
        assertFalse(body.contains("13800000000"));
    }
}
