package com.didi.onehybrid.business.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.didi.onehybrid.android.factory.FusionWebViewFactory;
import com.didi.onehybrid.android.pool.WebViewPool;
import com.didi.onehybrid.api.core.IWebView;
import com.didi.onehybrid.business.function.cache.resourceintercept.ResourceInterceptItem;
import com.didi.onehybrid.business.setting.FusionSettingSupervisor;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.business.api.WebLoadingManager;
import java.util.Collections;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The factory gives a configured web view whose resource requests run through the Fusion chain; a released view is reused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewInitializerTest {

    @Test
    public void builtViewHasSettingsAndServesResourcesThroughTheChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebLoadingManager.getInstance().init(app, null);
        ResourceInterceptItem chain = new ResourceInterceptItem(new FusionSettingSupervisor(null), new FusionRuntimeInfo());
        IWebView view = new WebViewInitializer(app).init(new FusionWebViewFactory(), chain, chain, new com.didi.onehybrid.api.IWebIndicator() { });

        WebView webView = (WebView) view.getView();
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertFalse(settings.getAllowFileAccess());
        assertTrue(settings.getDomStorageEnabled());

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("body{}").setHeader("Content-Type", "text/css"));
        server.start();
        try {
            Uri url = Uri.parse(server.url("/page/style.css").toString());
            WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
                public Uri getUrl() { return url; }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            });
            assertEquals("text/css", response.getMimeType());
            assertEquals(1, server.getRequestCount());
        } finally {
            server.shutdown();
        }

        assertTrue(WebViewPool.INSTANCE.release(view));
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).create().get();
        IWebView reused = new FusionWebViewFactory().createWebView(activity);
        assertSame(view, reused);
        assertSame(activity, ((MutableContextWrapper) reused.getView().getContext()).getBaseContext());
    }
}
