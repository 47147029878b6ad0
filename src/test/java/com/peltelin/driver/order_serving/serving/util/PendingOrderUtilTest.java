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


import com.peltelin.driver.app.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderUtilTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private final List<String> outcomes = new ArrayList<>();
    private final List<Integer> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getIntExtra("param_running_order_result", 99));
            }
        }, new IntentFilter("action_running_order_result"));
    }

    private void check() throws Exception {
        final int before = outcomes.size();
        PendingOrderUtil.checkPendingOrder(new PendingOrderUtil.PendingOrderCallback() {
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
