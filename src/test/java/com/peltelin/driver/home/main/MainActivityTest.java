package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.home.api.HomeApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen: the menu from the server ("dIndex/index") shows the go-online panel, or the
 * registration web page while the driver is not registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    private MockWebServer server;
    private volatile String menu = "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1},"
            + "\"data_info\":[{\"title\":\"Orders\",\"value\":\"3\",\"unit\":\"\"}]}}";

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        // The menu request is throttled to one a second across the process; each test starts fresh.
        java.lang.reflect.Field last = HomeApi.class.getDeclaredField("lastIndexRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("/dIndex/index")) {
                    return new MockResponse().setBody(menu);
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        NetManager.getInstance().setInitCallBack((NetInitCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{NetInitCallBack.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getDefaultBaseApiUrl")) {
                        return RequestEnvService.getInstance().getApiV1DriverUrl();
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }

    @After
    public void tearDown() throws Exception {
        NetManager.getInstance().setInitCallBack(null);
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void menuShowsTheGoOnlinePanel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.main_view));

        View goOnline = null;
        long end = System.currentTimeMillis() + 10000;
        while (goOnline == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            goOnline = activity.findViewById(R.id.btn_start_off);
            Thread.sleep(10);
        }
        assertNotNull("no go-online panel", goOnline);
        assertEquals(View.VISIBLE, goOnline.getVisibility());
    }

    @Test
    public void unregisteredDriverSeesTheRegistrationPage() throws Exception {
        menu = "{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":0,\"reg_url\":\"http://127.0.0.1/reg\"}}}";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        androidx.fragment.app.Fragment page = null;
        long end = System.currentTimeMillis() + 10000;
        while (!(page instanceof HybridFragment) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = activity.getSupportFragmentManager().findFragmentById(R.id.main_pager);
            Thread.sleep(10);
        }
        assertTrue("no registration page: " + page, page instanceof HybridFragment);
        assertNull(activity.findViewById(R.id.btn_start_off));
    }
}
