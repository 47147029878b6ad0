package com.kf.universal.auth.feature.verify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The verify panel lists the channels, binds the checked one (its page opens in the channel's
 * app), checks the identity with the openid that app hands back, and reports success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UniversalVerifyViewTest {

    @Test
    public void channelListedBoundAndVerified() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"title\":\"Verify\",\"defaultChannel\":127,"
                + "\"payMethods\":[{\"title\":\"Online\",\"btnMsg\":\"Go\",\"payChannelList\":[{\"channelID\":127,\"channelName\":\"WeChat\"}]}]}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"url\":\"weixin://bind?x=1\"}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            com.didi.sdk.business.api.RequestEnvService.getInstance().setServerUrl(server.url("").toString());
            List<String> results = new ArrayList<>();
            UniversalVerifyView view = new UniversalVerifyView(activity);
            activity.setContentView(view);
            VerifyParam param = new VerifyParam();
            param.productLine = 7;
            view.setVerifyParam(param);
            view.setVerifyCallback(new VerifyCallback() {
                public void onSuccess(int channelId, String result) { results.add("ok " + channelId); }
                public void onFail(int channelId, int code) { results.add("fail " + channelId + " " + code); }
            });
            view.show();
            waitFor(() -> view.getCheckedChannelId() == 127);
            assertEquals("/web_wallet/passenger/pay/v2/channel/list", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());

            // An earlier test's tap may still count as recent: the click guard starts afresh here.
            java.lang.reflect.Field lastClick = com.didi.sdk.tools.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
            view.findViewById(R.id.btn_verify).performClick();
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            RecordedRequest bind = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("/web_wallet/passenger/pay/channel/bind", bind.getPath());
            assertTrue(bind.getBody().readUtf8().contains("channel_id=127"));
            assertEquals("weixin://bind?x=1", shadowOf(activity).getNextStartedActivity().getDataString());

            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("app://verify?openid=abc"));
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                    new Intent(VerifyConstants.ACTION_EXTERNAL_INTENT).putExtra(VerifyConstants.KEY_INTENT, back));
            waitFor(() -> !results.isEmpty());
            String verify = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
            assertTrue(verify, verify.contains("open_id=abc") && verify.contains("op_type=1"));
            assertEquals("[ok 127]", results.toString());
            assertTrue(activity.isFinishing());
            assertEquals("Online", ((TextView) view.findViewById(R.id.tv_title_online)).getText().toString());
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
