package com.didi.sdk.business.core.modesettings.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.OtherData;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ListenModeRequesterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private ListenModeResponse saved;

    @Test
    public void listenModeSettingsAreSavedToTheServer() throws Exception {
        local.server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"fiter_order\":{\"receive_level\":\"far\",\"auto_grab_flag\":1}}}"));
        ListenModeResponse mode = new ListenModeResponse();
        mode.data = new ListenModeResponse.ListenModeData();
        mode.data.fiterOrder = new OtherData();
        mode.data.fiterOrder.receiveLevel = "far";
        mode.data.fiterOrder.autoGrabFlag = 1;

        new ListenModeRequester().requestMode(mode, true, new NetCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String tag, ListenModeResponse response) {
                saved = response;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        String sent = URLDecoder.decode(request.getPath() + "&" + request.getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("dSetListenMode"));
        assertTrue(sent, sent.contains("enabled=1"));
        assertTrue(sent, sent.contains("receive_level=far"));
        assertTrue(sent, sent.contains("auto_grab_flag=1"));
        long end = System.currentTimeMillis() + 10000;
        while (saved == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("far", saved.data.fiterOrder.receiveLevel);
    }
}
