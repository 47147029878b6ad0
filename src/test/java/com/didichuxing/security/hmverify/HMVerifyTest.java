package com.didichuxing.security.hmverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.WebView;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyAct;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyData;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyModule;
import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The slider check: with a captcha token on hand the check page opens on it, and the outcome the
 * page hands to its bridge reaches the caller; a check without its scene is refused at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HMVerifyTest {
    private final List<HMSliderVerifyData> results = new ArrayList<>();

    @Before
    public void freshSdk() throws Exception {
        setStatic("appContext", null);
        setStatic("pendingCallback", null);
        HMVerify.init(RuntimeEnvironment.getApplication());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkPageOutcomeReachesTheCaller() throws Exception {
        Field cache = HMVerify.class.getDeclaredField("tokenCache");
        cache.setAccessible(true);
        ((Map<String, String>) cache.get(null)).put("app_login", "tok1");

        HMVerify.verifyWithCallback(param("app", "login"), results::add);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HMSliderVerifyAct.class.getName(), started.getComponent().getClassName());
        ActivityController<HMSliderVerifyAct> page = Robolectric.buildActivity(HMSliderVerifyAct.class, started).setup();
        WebView webView = findWebView(page.get().getWindow().getDecorView());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("appid=tok1&userLanguage=en"));

        HMSliderVerifyModule bridge = (HMSliderVerifyModule) shadowOf(webView).getJavascriptInterface("DiSliderVerifyModule");
        bridge.onResult("{\"code\":0,\"message\":\"passed\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(0, results.get(0).getCode());
        assertEquals("passed", results.get(0).getMessage());
        assertTrue(page.get().isFinishing());
        page.destroy();
        assertEquals(1, results.size());
    }

    @Test
    public void checkWithoutSceneIsRefused() {
        HMVerify.verifyWithCallback(param("app", null), results::add);

        assertEquals(ErrorCodes.invalidParam, results.get(0).getCode());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void preloadWithoutAWebViewDoesNotCrash() throws Exception {
        setStatic("appContext", new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                throw new IllegalStateException("no WebView provider");
            }
        });

        HMVerify.verify(param("app", null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HMSliderVerifyParam param(String app, String scene) {
        HMSliderVerifyParam p = new HMSliderVerifyParam();
        p.bizAppId = app;
        p.sceneId = scene;
        p.lang = "en";
        return p;
    }

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field f = HMVerify.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
