package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.R;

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
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The personal centre: the driver's info from the server shows as its header, with the tool grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DriverActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        // As the app's net setup does, requests without a base go to RequestEnvService's URL.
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
    public void driverInfoFillsTheHeader() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"driver_info\":{\"name\":\"Ana\"},"
                + "\"driver_tools\":[{\"util_title\":\"Wallet\",\"util_type\":\"1\",\"util_url\":\"x\"}]}}"));

        DriverActivity activity = Robolectric.buildActivity(DriverActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.person_center_recyclerview);
        TextView name = null;
        long end = System.currentTimeMillis() + 10000;
        while (name == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            name = activity.findViewById(R.id.person_center_header_name);
            if (name != null && !"Ana".contentEquals(name.getText())) {
                name = null;
            }
            Thread.sleep(10);
        }

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("/dInfo/index"));
        assertEquals("Ana", name.getText().toString());
    }
}
