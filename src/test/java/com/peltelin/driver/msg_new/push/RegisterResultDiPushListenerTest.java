package com.peltelin.driver.msg_new.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.api.serving.ServingConfig;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.peltelin.driver.app.LocalServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The registration-result push becomes a home message card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegisterResultDiPushListenerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void registrationResultPushIsStoredAsAHomeMessage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_UID, "42").putString(UserSession.KEY_TOKEN, "t").commit();
        JSONObject data = new JSONObject()
                .put("mMsgId", "reg-1")
                .put("mTitle", "Registration approved");

        receiveRegisterResultPushShownForAnHour(data);

        HHHomeMsg stored = awaitStored("reg-1");
        assertNotNull(stored);
        assertEquals("Registration approved", stored.mTitle);
    }

    @Test
    public void registrationResultPushWithAVoiceIsPlayed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_UID, "42").putString(UserSession.KEY_TOKEN, "t").commit();
        local.server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3, 4})));
        JSONObject data = new JSONObject()
                .put("mMsgId", "reg-2")
                .put("mTitle", "Registration approved")
                .put("mNeedShow", 1)
                .put("mVoiceUrl", local.server.url("/voice/reg-2.mp3").toString());

        receiveRegisterResultPushShownForAnHour(data);

        // The message's voice is fetched from the server to be played.
        String voice = null;
        long end = System.currentTimeMillis() + 10000;
        while (voice == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecordedRequest request = local.server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith("/voice/")) {
                voice = request.getPath();
            }
        }
        assertEquals("/voice/reg-2.mp3", voice);
    }

    @Test
    public void registrationResultPushWithAVoiceIsNotPlayedWithVoiceOff() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_UID, "42").putString(UserSession.KEY_TOKEN, "t").commit();
        ServingConfig.getInstance().setVoiceEnabled(false);
        try {
            receiveRegisterResultPushShownForAnHour(new JSONObject().put("mMsgId", "reg-3").put("mNeedShow", 1)
                    .put("mVoiceUrl", local.server.url("/voice/reg-3.mp3").toString()));

            // The message is stored and handed on; its voice is never fetched.
            assertNotNull(awaitStored("reg-3"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RecordedRequest request;
            while ((request = local.server.takeRequest(2, TimeUnit.SECONDS)) != null) {
                assertFalse(request.getPath(), request.getPath().startsWith("/voice/"));
            }
        } finally {
            ServingConfig.getInstance().setVoiceEnabled(true);
        }
    }

    /** Dates the message's data from now for an hour and hands it to the listener as a registration-result push. */
    private static void receiveRegisterResultPushShownForAnHour(JSONObject data) throws Exception {
        data.put("mPushTimeInSeconds", System.currentTimeMillis() / 1000)
                .put("mDisappearTime", System.currentTimeMillis() / 1000 + 3600);
        JSONObject push = new JSONObject()
                .put("type", PushMessageType.kPushMessageTypeDriverRegisterResultReq.getValue())
                .put("data", data);

        new RegisterResultDiPushListener().onReceive(push.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The stored message of the id, looked up until it is there or ten seconds have passed; the store answers off the main thread only. */
    private static HHHomeMsg awaitStored(String msgId) throws InterruptedException {
        HHHomeMsg[] stored = new HHHomeMsg[1];
        long end = System.currentTimeMillis() + 10000;
        while (stored[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread lookup = new Thread(() -> stored[0] = HHHomeMsgDb.findByMsgId(msgId));
            lookup.start();
            lookup.join();
        }
        return stored[0];
    }
}
