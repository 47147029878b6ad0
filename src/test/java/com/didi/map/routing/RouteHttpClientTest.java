package com.didi.map.routing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class RouteHttpClientTest {

    @Test
    public void routeRequestIsPostedAndItsAnswerReturned() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{7, 8, 9})));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            byte[] answer = RouteHttpClient.post(server.url("/route").toString(), new byte[]{1, 2, 3});

            assertArrayEquals(new byte[]{7, 8, 9}, answer);
            RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertArrayEquals(new byte[]{1, 2, 3}, request.getBody().readByteArray());
        } finally {
            server.shutdown();
        }
    }
}
