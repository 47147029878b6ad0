package com.didi.mait.sdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.mait.sdk.http.HttpCallback;
import com.didi.sdk.business.api.RequestEnvService;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A lazy module's download urls are asked for by name and channel; an answer with no urls is a failure.
 * A bundle config is asked of the server that the server setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class BundleConfigHelperTest {

    @Test
    public void moduleUrlsComeFromTheServersMsgList() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"msg\":[\"http://files/a.zip\"]}"));
        server.enqueue(new MockResponse().setBody("{\"msg\":[]}"));
        server.start();
        try {
            Object[] first = request(server.url("/urls").toString());
            assertEquals(Arrays.asList("http://files/a.zip"), first[0]);
            RecordedRequest recorded = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("POST", recorded.getMethod());
            String body = recorded.getBody().readUtf8();
            assertTrue(body, body.contains("\"urls\":[\"moduleA\"]") && body.contains("\"channel\":\"ch1\""));

            Object[] second = request(server.url("/urls").toString());
            assertTrue(second[1] instanceof RuntimeException);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void stableConfigIsAskedOfTheServerTheSettingNames() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString());
        try {
            CountDownLatch done = new CountDownLatch(1);
            BundleConfigHelper.loadBundleConfig("driver", "1.0", 2, 1, (code, config) -> done.countDown());
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals("/sdk/config/mait_driver_android_1.0_stable.json", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        } finally {
            RequestEnvService.getInstance().setServerUrl(null);
            server.shutdown();
        }
    }

    @Test
    public void aConfigAnswerThatIsNotJsonEndsAsAFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        server.start();
        RequestEnvService.getInstance().setServerUrl(server.url("/").toString());
        try {
            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<Integer> result = new AtomicReference<>();
            BundleConfigHelper.loadBundleConfig("driver", "1.0", 2, 1, (code, config) -> {
                result.set(code);
                done.countDown();
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(Integer.valueOf(-1), result.get());
        } finally {
            RequestEnvService.getInstance().setServerUrl(null);
            server.shutdown();
        }
    }

    private static Object[] request(String url) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object[]> out = new AtomicReference<>(new Object[2]);
        BundleConfigHelper.requestModulesUrls(url, "ref", "ch1", Arrays.asList("moduleA"), new HttpCallback<List<String>>() {
            @Override
            public void onSucceed(List<String> result) {
                out.get()[0] = result;
                done.countDown();
            }

            @Override
            public void onFailed(Exception e) {
                out.get()[1] = e;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return out.get();
    }
}
