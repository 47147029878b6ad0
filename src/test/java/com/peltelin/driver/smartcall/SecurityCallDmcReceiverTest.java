package com.peltelin.driver.smartcall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.peltelin.driver.app.AppContextProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The security call push (DMC 990005): without the overlay permission no card shows, and the server hears "no permission". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityCallDmcReceiverTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void callWithoutOverlayPermissionReportsNoPermission() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        SecurityCallDmcReceiver receiver = new SecurityCallDmcReceiver();
        JSONObject push = new JSONObject().put("id", 990005)
                .put("msg_body", "{\"callId\":\"c1\",\"callType\":1,\"orderId\":\"o1\"}");

        receiver.onReceived(new DmcMsg<SecurityCallEntity>(push, receiver));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no status upload", request);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, request.getPath().contains("dUploadCallStatus"));
        assertTrue(sent, sent.contains("phone_id=c1"));
        assertTrue(sent, sent.contains("status=5"));
    }
}
