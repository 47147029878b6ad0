package com.peltelin.driver.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didi.casper.core.CACasperManager;
import com.didi.casper.core.business.model.CACasperCardModel;
import com.didi.casper.core.dialog.CACasperDialogContainer;
import com.didi.casper.core.dialog.CADialogErrorView;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.lorretro.libdynamic.casper.render.CasperRenderManagerFactory;
import com.lorretro.libdynamic.lifecycle.ActivityLifecycleManager;
import com.peltelin.driver.R;
import com.peltelin.driver.home.api.HomeApi;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Dynamic pages from the app's start (consent on the launcher, every host pointed at a local
 * server): a Casper card asks the server for its card and template and renders, a template
 * answered with 404 fails, the registration web page's scripts and styles are fetched once and
 * then answered from the Fusion cache, and the app reads as in background once its page stops.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DynamicPagesTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private ActivityController<LauncherActivity> launcher;

    @Before
    public void startApp() throws Exception {
        // The menu request is throttled across the process, and activities of earlier tests are
        // never destroyed: each test starts fresh.
        java.lang.reflect.Field last = HomeApi.class.getDeclaredField("lastIndexRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        java.lang.reflect.Field stack = ActivityLifecycleManager.class.getDeclaredField("stack");
        stack.setAccessible(true);
        ((SparseArray<?>) stack.get(null)).clear();

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.startsWith("/agent/card")) {
                    String id = request.getRequestUrl().queryParameter("card_id");
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"card_id\":\"" + id
                            + "\",\"card_version\":\"1\",\"engine\":\"" + (id.equals("weex") ? "weex" : "hummer") + "\",\"template_url\":\""
                            + server.url("/tpl/" + id + ".js") + "\",\"data\":{\"title\":\"hi\"}}}");
                }
                if (path.equals("/tpl/ok.js")) {
                    return new MockResponse().setBody("Hummer.render(new View());");
                }
                if (path.equals("/tpl/gone.js")) {
                    return new MockResponse().setResponseCode(404).setBody("<html>not found</html>");
                }
                if (path.contains("/dIndex/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":0,"
                            + "\"reg_url\":\"" + server.url("/reg/index.html") + "\"}}}");
                }
                if (path.equals("/reg/app.js")) {
                    return new MockResponse().setBody("window.reg = 1;").setHeader("Content-Type", "application/javascript");
                }
                if (path.equals("/reg/app.css")) {
                    return new MockResponse().setBody("body{margin:0}").setHeader("Content-Type", "text/css");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        launcher.get().findViewById(R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() throws Exception {
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    private Object[] showCard(String cardId) throws InterruptedException {
        Map<String, Object> query = new HashMap<>();
        query.put("card_id", cardId);
        query.put("casper_retry_type", "1");
        CACasperDialogContainer card = new CACasperDialogContainer(launcher.get(), query, null);
        AtomicReference<Object[]> result = new AtomicReference<>();
        card.setRenderCompletion((ok, view) -> {
            result.set(new Object[] {ok, view});
            return Unit.INSTANCE;
        });
        card.showDialog();
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void casperCardAsksTheServerForCardAndTemplateAndRenders() throws Exception {
        Object[] shown = showCard("ok");

        assertEquals(Boolean.TRUE, shown[0]);
        assertTrue(((ViewGroup) shown[1]).getChildAt(0) instanceof HummerLayout);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.startsWith("/agent/card?") && p.contains("card_id=ok")));
        assertTrue(paths.toString(), paths.contains("/tpl/ok.js"));

        // Shown again, the card's template comes from the cache.
        assertEquals(Boolean.TRUE, showCard("ok")[0]);
        assertEquals(1, Collections.frequency(paths, "/tpl/ok.js"));
    }

    private <T> T await(Function2<CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        Deferred<T> result = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
        for (int i = 0; i < 500 && !result.isCompleted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.getCompleted();
    }

    @Test
    public void cardRenderedAgainAfterItsManagerIsReleasedIsANewView() throws Exception {
        CACasperManager manager = CasperRenderManagerFactory.create(launcher.get());
        CACasperCardModel card = await((scope, c) -> manager.requestCard("ok", null, c));
        View first = await((scope, c) -> manager.renderCard(card, null, c));
        manager.release();

        View second = await((scope, c) -> manager.renderCard(card, null, c));

        assertNotNull(second);
        assertNotSame(first, second);
    }

    @Test
    public void templateAnsweredWith404Fails() throws Exception {
        Object[] shown = showCard("gone");

        assertEquals(Boolean.FALSE, shown[0]);
        assertTrue(paths.toString(), paths.contains("/tpl/gone.js"));
        ViewGroup container = (ViewGroup) shown[1];
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof CADialogErrorView);
    }

    @Test
    public void cardForAnEngineTheAppLacksFails() throws Exception {
        assertEquals(Boolean.FALSE, showCard("weex")[0]);
    }

    @Test
    public void registrationPageResourcesAreFetchedOnceThenCached() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        androidx.fragment.app.Fragment page = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(page instanceof HybridFragment) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = main.get().getSupportFragmentManager().findFragmentById(R.id.home_page);
            Thread.sleep(10);
        }
        assertTrue("no registration page: " + page, page instanceof HybridFragment);
        FusionWebView webView = ((HybridFragment) page).getWebView().getWebView();
        assertEquals(server.url("/reg/index.html").toString(), shadowOf(webView).getLastLoadedUrl());

        // Robolectric's web view loads no page: the test asks for the page's resources as the
        // engine would, twice.
        for (int round = 0; round < 2; round++) {
            assertEquals("window.reg = 1;", load(webView, "/reg/app.js"));
            assertEquals("body{margin:0}", load(webView, "/reg/app.css"));
        }
        assertEquals(1, Collections.frequency(paths, "/reg/app.js"));
        assertEquals(1, Collections.frequency(paths, "/reg/app.css"));
    }

    private String load(WebView webView, String path) throws Exception {
        Uri url = Uri.parse(server.url(path).toString());
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        assertNotNull(path, response);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = response.getData()) {
            in.transferTo(out);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void appReadsAsInBackgroundAfterItsPageStops() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> background = new CopyOnWriteArrayList<>();
        ActivityLifecycleManager.INSTANCE.init(app, (stack, isBackground) -> background.add(isBackground));
        // The launcher finished itself after consent; the host destroys it.
        launcher.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Boolean.FALSE, background.get(background.size() - 1));

        // Android 9 and later save the page's state after it stops.
        main.pause().stop().saveInstanceState(new Bundle());

        assertEquals(Boolean.TRUE, background.get(background.size() - 1));
    }
}
