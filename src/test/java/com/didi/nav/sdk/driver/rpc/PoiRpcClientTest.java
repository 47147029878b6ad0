package com.didi.nav.sdk.driver.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.nav.sdk.driver.data.parkline.EndParkLineResult;
import com.didichuxing.foundation.rpc.RpcService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.peltelin.driver.app.LocalServerRule;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoiRpcClientTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void reportsEndParkLineToTheServerSetting() throws Exception {
        local.server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        PoiRpcClient client = PoiRpcClient.getInstance(RuntimeEnvironment.getApplication());

        Map<String, Object> param = new HashMap<>();
        param.put("order_id", "o-1");
        final AtomicReference<EndParkLineResult> result = new AtomicReference<>();
        final AtomicReference<IOException> error = new AtomicReference<>();
        client.reportEndParkLine(param, new HashMap<String, Object>(), new RpcService.RpcMarker<EndParkLineResult>() {
            @Override
            public void onSuccess(EndParkLineResult value) {
                result.set(value);
            }

            @Override
            public void onFailure(IOException exception) {
                error.set(exception);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(null, error.get());
        assertNotNull(result.get());
        assertEquals("ok", result.get().errmsg);
        RecordedRequest request = local.server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath(), request.getPath().startsWith("/mapapi/endparkline"));
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("order_id=o-1"));
    }
}
