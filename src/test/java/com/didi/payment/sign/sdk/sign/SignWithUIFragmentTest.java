package com.didi.payment.sign.sdk.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.kf.universal.base.config.UniversalPayConfig;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Password-free signing through the web channel: the sign link from the withhold server opens,
 * and when the user is back the polled status decides the result the caller hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignWithUIFragmentTest {

    @Test
    public void webChannelSignsAndReportsOnReturn() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"signUrl\":\"https://fin.page/sign?a=1\"}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\"}"));
        server.start();
        try {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            FragmentActivity activity = controller.get();
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(server.url("").toString());
            UniversalPayParams pay = new UniversalPayParams();
            pay.outToken = "tok-1";
            UniversalPayConfig.payParams = pay;
            KFSignParms kf = new KFSignParms();
            kf.token = "tok-1";
            SignParam param = new SignParam();
            param.channelId = 183;
            param.bindType = 24;
            List<String> results = new ArrayList<>();

            SignWithUIFragment.Companion.launch(kf, activity, param, true,
                    (isSuccess, channelId) -> results.add(isSuccess + " " + channelId));
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertTrue(page.getDataString(), page.getDataString().startsWith("https://fin.page/sign?a=1&"));
            String sign = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
            assertTrue(sign, sign.contains("\"channel_id\":183") && sign.contains("\"bind_type\":24"));

            controller.pause().resume();
            waitFor(() -> !results.isEmpty());
            assertEquals("[true 183]", results.toString());
            assertEquals("/web_wallet/passenger/withholdPollingQuery", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        } finally {
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(null);
            server.shutdown();
        }
    }

    @Test
    public void monthPayChannelSignsInTheHebeSdkAndReportsTheServersStatus() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"\"}"));
        server.start();
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(server.url("").toString());
            SignParam param = new SignParam();
            param.channelId = 308;
            List<String> results = new ArrayList<>();
            com.xiaojukeji.finance.hebe.HebeSdk.setNextSigned(true);

            SignWithUIFragment.Companion.launch(new KFSignParms(), activity, param, false,
                    (isSuccess, channelId) -> results.add(isSuccess + " " + channelId));
            waitFor(() -> !results.isEmpty());
            assertEquals("[true 308]", results.toString());
            assertEquals("/web_wallet/passenger/withholdSignInfo", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        } finally {
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(null);
            server.shutdown();
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
