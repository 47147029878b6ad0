package com.didi.payment.base.net.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.payment.base.net.HttpError;
import com.didi.payment.base.net.NetCallback;
import com.didi.payment.base.net.RequestConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A GET carries the common headers and query and gives parsed JSON; a non-200 answer is error "-2". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerTest {

    private static List<Object> await(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void jsonAnswerAndServerError() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"name\":\"wallet\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        try {
            RequestConfig config = new RequestConfig();
            config.commonHeaders = Collections.singletonMap("lang", "en");
            HttpManager.getInstance().init(RuntimeEnvironment.getApplication(), config);
            List<Object> results = new ArrayList<>();
            NetCallback callback = new NetCallback() {
                public void onJsonResponse(JSONObject response) { results.add(response); }
                public void onStringResponse(String response) { results.add(response); }
                public void onError(HttpError error) { results.add(error); }
            };
            String url = server.url("/wallet/info").toString();
            HttpManager.getInstance().getJson(url, null, Collections.singletonMap("city", (Object) 1), callback);
            assertEquals("wallet", ((JSONObject) await(results).get(0)).getString("name"));
            RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("/wallet/info?city=1", request.getPath());
            assertEquals("en", request.getHeader("lang"));

            results.clear();
            HttpManager.getInstance().getJson(url, null, null, callback);
            HttpError error = (HttpError) await(results).get(0);
            assertEquals("-2", error.code);
            assertEquals("Network error, please try again later.", error.msg);
        } finally {
            server.shutdown();
        }
    }
}
