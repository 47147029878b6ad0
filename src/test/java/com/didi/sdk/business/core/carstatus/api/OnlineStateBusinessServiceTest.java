package com.didi.sdk.business.core.carstatus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.didi.sdk.business.api.RequestEnvService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineStateBusinessServiceTest {

    private MockWebServer server;
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> switches = new LinkedBlockingQueue<>();
    private final List<String> events = new ArrayList<>();
    private final OnlineStateBusinessServiceProvider.OnlineStateFailListener listener =
            new OnlineStateBusinessServiceProvider.OnlineStateFailListener() {
                @Override
                public void onStartOff(boolean triggeredBySetOnline, Bundle extras) {
                    events.add("online");
                }

                @Override
                public void onEndOff(boolean triggeredBySetOnline, Bundle extras) {
                    events.add("offline");
                }

                @Override
                public void onStartOffFail(boolean triggeredBySetOnline) {
                    events.add("online failed");
                }

                @Override
                public void onEndOffFail(boolean triggeredBySetOnline) {
                    events.add("offline failed");
                }
            };

    @Before
    public void setUp() throws Exception {
        OnlineStates.reset();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getPath().contains("dSetOnlineStatus")) {
                    // Pages an earlier test left open may answer a switch with requests of their own.
                    return new MockResponse().setBody("{\"errno\":0}");
                }
                switches.add(request);
                MockResponse answer = answers.poll(5, TimeUnit.SECONDS);
                return answer != null ? answer : new MockResponse().setResponseCode(503);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        OnlineStateBusinessService.getInstance().addListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        OnlineStateBusinessService.getInstance().removeListener(listener);
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void switchGoesThroughServerAndOnlyAnAcceptedOneChangesState() throws Exception {
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        assertFalse(service.isOnline());

        answers.add(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\",\"status\":1}"));
        service.goOnline();
        awaitEvents(1);
        assertEquals("online", events.get(0));
        assertTrue(service.isOnline());
        RecordedRequest goOnline = switches.poll(5, TimeUnit.SECONDS);
        assertTrue(goOnline.getPath(), goOnline.getPath().startsWith("/biz-api/v1/dSetOnlineStatus"));
        assertEquals("POST", goOnline.getMethod());
        assertTrue(goOnline.getBody().readUtf8().contains("status=1"));

        // The server refuses: the driver stays online and hears of the failure.
        answers.add(new MockResponse().setBody("{\"errno\":1001,\"errmsg\":\"busy\"}"));
        service.setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.offline());
        awaitEvents(2);
        assertEquals("offline failed", events.get(1));
        assertTrue(service.isOnline());
        assertTrue(switches.poll(5, TimeUnit.SECONDS).getBody().readUtf8().contains("status=0"));

        answers.add(new MockResponse().setBody("{\"errno\":0,\"status\":0}"));
        service.submit(OnlineStateBusinessServiceProvider.StateRequest.discardOrder());
        awaitEvents(3);
        assertEquals("offline", events.get(2));
        assertFalse(service.isOnline());
        assertTrue(switches.poll(5, TimeUnit.SECONDS).getBody().readUtf8().contains("scene=discard_order"));
    }

    private void awaitEvents(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), count, events.size());
    }
}
