package com.didi.onehybrid.business.function.cache.resourceintercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import com.didi.onehybrid.api.wrapper.IWebResourceRequest;
import com.didi.onehybrid.business.function.cache.resource.CacheWebRequestAdapter;
import com.didi.onehybrid.business.function.cache.resource.CacheWebResource;
import com.didi.onehybrid.business.setting.FusionSettingSupervisor;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.business.api.WebLoadingManager;
import java.util.Collections;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page's GET is answered by the first stage that has it: fetched once, then the memory cache, then the disk cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceInterceptItemTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WebLoadingManager.getInstance().init(RuntimeEnvironment.getApplication(), null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static IWebResourceRequest request(String url, String method) {
        return new IWebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public String getUrlHost() { return getUrl().getHost(); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            public Map<String, String> getRequestQuery() { return Collections.emptyMap(); }
            public Object getOriginEntity() { return null; }
        };
    }

    @Test
    public void resourceComesFromHttpThenMemoryThenDisk() throws Exception {
        server.enqueue(new MockResponse().setBody("console.log(1);").setHeader("Content-Type", "application/javascript"));
        String url = server.url("/static/app.js").toString();
        ResourceInterceptItem item = new ResourceInterceptItem(new FusionSettingSupervisor(null), new FusionRuntimeInfo());

        CacheWebResource fetched = (CacheWebResource) item.shouldInterceptRequest(null, request(url, "GET"));
        assertEquals(3, fetched.getSource());
        assertEquals("console.log(1);", new String(fetched.getBody(), "UTF-8"));

        assertEquals(5, ((CacheWebResource) item.shouldInterceptRequest(null, request(url, "GET"))).getSource());

        ActiveLruCacheManager.INSTANCE.remove(new CacheWebRequestAdapter(request(url, "GET")).getCacheKey());
        CacheWebResource fromDisk = (CacheWebResource) item.shouldInterceptRequest(null, request(url, "GET"));
        assertEquals(2, fromDisk.getSource());
        assertEquals("console.log(1);", new String(fromDisk.getBody(), "UTF-8"));
        assertEquals(1, server.getRequestCount());

        assertNull(item.shouldInterceptRequest(null, request(url, "POST")));
    }
}
