package com.didi.payment.sign.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.param.UniversalPayParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A sign request goes to the configured pay host with the session's params and the WeChat-only scene; the sign link comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithholdServiceImplTest {

    @Test
    public void signPostsChannelAndGivesTheSignLink() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"signUrl\":\"https://sign.page/?a=1\"}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(server.url("").toString());
            UniversalPayParams params = new UniversalPayParams();
            params.outToken = "tok-1";
            UniversalPayConfig.payParams = params;

            List<SignResult> results = new ArrayList<>();
            WithholdServiceImpl service = new WithholdServiceImpl(context);
            service.sign(194, 13, null, "app://back", null, new RpcService.Callback<SignResult>() {
                public void onSuccess(SignResult value) { results.add(value); }
                public void onFailure(IOException e) { }
            });
            for (int i = 0; i < 300 && results.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("https://sign.page/?a=1", results.get(0).signUrl);

            RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("/web_wallet/passenger/withholdSign", request.getPath());
            assertEquals("tok-1", request.getHeader("token"));
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("\"channel_id\":194") && body.contains("\"sign_scene\":1")
                    && body.contains("\"return_url\":\"app://back\"") && body.contains("\"token\":\"tok-1\""));

            service.cancelSign(134, 0, new RpcService.Callback<com.didi.payment.sign.sdk.server.bean.SignCancelResult>() {
                public void onSuccess(com.didi.payment.sign.sdk.server.bean.SignCancelResult value) { }
                public void onFailure(IOException e) { }
            });
            String cancel = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
            assertFalse(cancel, cancel.contains("sign_scene") || cancel.contains("action_type"));
        } finally {
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(null);
            server.shutdown();
        }
    }
}
