package com.peltelin.driver.order_serving.serving.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.OrderNetCallback;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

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
public class SceneMsgRequesterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private MsgBoxData reply;
    private BaseNetResponse error;

    @Before
    public void setUp() throws Exception {
        // The app's net setup (NetInitHelper) takes the base URL from RequestEnvService; the rest
        // of its settings stay unset here.
    }

    @Test
    public void sceneMessageOfAnOrderComesFromTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"status\":1,\"oid\":\"o1\",\"text\":\"passenger is late\"}}"));

        new SceneMsgRequester().fetchSceneMsg(3, "o1", new OrderNetCallback<MsgBoxData>() {
            @Override
            public void onReceiveResponse(String tag, MsgBoxData response) {
                reply = response;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                error = response;
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dGetSceneMsg/index"));
        assertTrue(sent, sent.contains("oid=o1"));
        assertTrue(sent, sent.contains("type=3"));

        long end = System.currentTimeMillis() + 5000;
        while (reply == null && error == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(reply);
        assertEquals("passenger is late", reply.data.text);
        assertEquals("o1", reply.data.oid);
    }
}
