package com.didi.onehybrid.business.function.safety;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import com.didi.onehybrid.android.factory.FusionWebViewFactory;
import com.didi.onehybrid.api.core.IWebView;
import com.didi.onehybrid.api.wrapper.IWebResourceRequest;
import com.didi.onehybrid.business.assemble.WebViewInitializer;
import com.didi.onehybrid.business.function.FunctionItem;
import com.didi.onehybrid.business.setting.FusionSettingSupervisor;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A url load from a page whose host is off the bridge white list stops at the safety check; others go on down the chain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafetyCheckItemTest {

    @Test
    public void pagesOffTheBridgeWhiteListStopAtTheCheck() {
        Application app = RuntimeEnvironment.getApplication();
        SafetyCheckItem check = new SafetyCheckItem(new FusionSettingSupervisor(null) {
            @Override
            public boolean isBridgeWhiteUrl(Context context, String host) {
                return "trusted.example".equals(host);
            }
        });
        check.next(new FunctionItem() {
            @Override
            public boolean shouldOverrideUrlLoading(IWebView view, IWebResourceRequest request) {
                return true;
            }
        });
        IWebView view = new WebViewInitializer(app).init(new FusionWebViewFactory(), check, check, new com.didi.onehybrid.api.IWebIndicator() { });
        WebView webView = (WebView) view.getView();

        webView.loadUrl("https://trusted.example/page");
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("app://open")));

        webView.loadUrl("https://other.example/page");
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("app://open")));
    }

    private static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
