package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderUtilTest {

    private MockWebServer server;
    private final List<String> outcomes = new ArrayList<>();
    private final List<Integer> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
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
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getIntExtra("param_running_order_result", 99));
            }
        }, new IntentFilter("action_running_order_result"));
    }

    @After
    public void tearDown() throws Exception {
        NetManager.getInstance().setInitCallBack(null);
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    private void check() throws Exception {
        final int before = outcomes.size();
        PendingOrderUtil.checkPendingOrder(new PendingOrderUtil.Callback2() {
            @Override
            public void onOrderFound(String orderId) {
                outcomes.add("found " + orderId);
            }

            @Override
            public void onNoOrder() {
                outcomes.add("none");
            }

            @Override
            public void onError() {
                outcomes.add("error");
            }
        });
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().contains("dGetRunningOrder/index"));
        long end = System.currentTimeMillis() + 5000;
        while (outcomes.size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runningOrderIsFoundOrReportedAbsent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{}}"));
        check();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"o-9\",\"type\":1}}"));
        check();
        server.enqueue(new MockResponse().setBody("{\"errno\":1,\"errmsg\":\"no\"}"));
        check();

        assertEquals("[none, found o-9, error]", outcomes.toString());
        assertEquals("[0, 1, -1]", broadcasts.toString());
        assertFalse(PendingOrderUtil.isChecking());
    }
}
