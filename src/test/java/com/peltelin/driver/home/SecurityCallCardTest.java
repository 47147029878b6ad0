package com.peltelin.driver.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.smartcall.CallIngLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import okio.ByteString;

/** A security call pushed over the long connection (DMC 990005) shows its card over the home page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecurityCallCardTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void pushedSecurityCallShowsItsCard() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        ShadowSettings.setCanDrawOverlays(true);
        HomeStart.openHome();

        pushSecurityCall("{\"callId\":\"c1\",\"callType\":1,\"orderId\":\"o1\",\"title\":\"Safety call\",\"audioKey\":\"a1\"}");

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View card = waitForTheSecurityCallCard(windows);
        assertNotNull("no security-call card", card);

        // The looping animation would outlive the test on the shared main looper: the card goes.
        ((com.airbnb.lottie.LottieAnimationView) card.findViewById(com.peltelin.driver.R.id.iv_call_accept)).cancelAnimation();
        windows.removeViewImmediate(card);
        com.didi.sdk.business.core.smartcall.api.SmartCallService.getInstance().setSecurityCallEnabled(false);
    }

    @Test
    public void anAcceptedCallEndsWhenItsAudioHasPlayed() throws Exception {
        local.server.setDispatcher(HomeStart.menu("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}"));
        HomeStart.signIn();
        ShadowSettings.setCanDrawOverlays(true);
        HomeStart.openHome();

        pushSecurityCall("{\"callId\":\"c2\",\"callType\":1,\"orderId\":\"o1\","
                + "\"title\":\"Safety call\",\"audioKey\":\"a1\",\"audioUrl\":\"Please buckle up\"}");
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        View card = waitForTheSecurityCallCard(windows);
        assertNotNull("no security-call card", card);

        // Accepting stops the ringing animation; the call's audio plays through, and the card goes.
        card.findViewById(com.peltelin.driver.R.id.iv_call_accept).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertFalse("the card stays after the call", ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().contains(card));
    }

    /** Pushes a security call (DMC 990005) with this body over the long connection. */
    private static void pushSecurityCall(String callBody) {
        byte[] req = new UnifyReq.Builder().id(990005).msg_body(callBody).build().toByteArray();
        byte[] msg = new PushMsg.Builder().type(PushMessageType.kPushMessageTypeUnifyReq.getValue())
                .payload(ByteString.of(req)).build().toByteArray();
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), msg, new byte[]{1});
    }

    /** Waits up to 10 s for the security-call card among the window's views; null if none came. */
    private static View waitForTheSecurityCallCard(WindowManager windows) throws InterruptedException {
        View card = null;
        // The card's answer button loops its animation for good: the main looper runs one task at a time.
        long end = System.currentTimeMillis() + 10000;
        while (card == null && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                Thread.sleep(10);
            }
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                if (view instanceof CallIngLayout) {
                    card = view;
                }
            }
        }
        return card;
    }
}
