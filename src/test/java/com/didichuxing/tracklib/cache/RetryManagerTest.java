package com.didichuxing.tracklib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.RequestDatabase;
import com.didichuxing.tracklib.cache.manager.CacheManager;
import com.didichuxing.tracklib.cache.manager.CacheManagerImpl;
import com.didichuxing.tracklib.cache.network.NetworkManager;
import com.didichuxing.tracklib.cache.retry.RetryManager;
import com.didichuxing.tracklib.component.http.model.HttpPayload;
import com.didichuxing.tracklib.component.http.model.request.JourneyStartRequest;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/** Cached track requests are resent when the network is there, and dropped once sent or spent. */
@RunWith(RobolectricTestRunner.class)
public class RetryManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private final CacheManager cache = CacheManagerImpl.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        cache.init(app);
        NetworkManager.getInstance().init(app);
    }

    @Test
    public void retryAllResendsCachedRequestWithPayloadAndDropsItOnceTaken() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        byte[] photo = "jpeg-bytes".getBytes(StandardCharsets.UTF_8);
        HttpPayload payload = new HttpPayload(photo, photo.length);
        payload.setTag("cabin.jpg");
        cache.insert(new JourneyStartRequest(), Collections.singletonMap("img", payload));

        RetryManager.getInstance().retryAll();

        RecordedRequest sent = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(sent);
        assertTrue(sent.getPath(), sent.getPath().endsWith("/driver/pf.dss.startJourney"));
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("filename=\"cabin.jpg\"") && body.contains("jpeg-bytes"));
        for (int i = 0; i < 50 && !latest().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(latest().isEmpty());
    }

    @Test
    public void spentRequestIsDroppedUnsent() throws Exception {
        cache.insert(new JourneyStartRequest());
        Request row = latest().get(0);
        row.retryCount = row.maxRetryCount;
        cache.update(row);

        RetryManager.getInstance().retryAll();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(latest().isEmpty());
        RecordedRequest sent;
        while ((sent = local.server.takeRequest(300, TimeUnit.MILLISECONDS)) != null) {
            assertFalse(sent.getPath(), sent.getPath().endsWith("/pf.dss.startJourney"));
        }
    }

    private List<Request> latest() {
        final List<Request> rows = new ArrayList<>();
        cache.queryLatest(10, new RequestDatabase.QueryCallback() {
            @Override
            public void onResult(List<Request> cache) {
                rows.addAll(cache);
            }
        });
        return rows;
    }
}
