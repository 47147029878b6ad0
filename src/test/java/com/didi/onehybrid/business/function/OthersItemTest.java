package com.didi.onehybrid.business.function;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import com.didi.onehybrid.android.factory.FusionWebViewFactory;
import com.didi.onehybrid.api.core.IWebView;
import com.didi.onehybrid.business.assemble.WebViewInitializer;
import com.didi.onehybrid.business.setting.FusionSettingSupervisor;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A page that starts loading gets the FKMetrics script with what the container knows of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OthersItemTest {

    @Test
    public void pageStartInjectsMetricsScript() {
        Application app = RuntimeEnvironment.getApplication();
        FusionRuntimeInfo info = new FusionRuntimeInfo();
        info.getExtraInfo().put("behavior_id", "b42");
        OthersItem item = new OthersItem(new FusionSettingSupervisor(null), info);
        IWebView view = new WebViewInitializer(app).init(new FusionWebViewFactory(), item, item, new com.didi.onehybrid.api.IWebIndicator() { });
        WebView webView = (WebView) view.getView();

        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://pages.example/a", null);

        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("window.FKMetrics.behavior_id='b42'")
                && script.contains("window.FKMetrics.net_state='-1'"));
    }
}
