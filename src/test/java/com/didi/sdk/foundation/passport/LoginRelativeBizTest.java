package com.didi.sdk.foundation.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.passport.api.LoginRelativeBiz;
import com.didi.sdk.foundation.passport.model.LoginResponse;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Login by ticket: the passport request goes out with its ticket and ID number, and its answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class LoginRelativeBizTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void loginByTicketSendsTheTicketAndReportsTheAnswer() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":2172,\"errmsg\":\"open the web page\"}"));
        final AtomicReference<LoginResponse> answer = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);

        new LoginRelativeBiz().doLoginByTicket("tk-1", null, new NetRequestCallback<LoginResponse>() {
            @Override
            public void onReceiveResponse(String tag, LoginResponse response) {
                answer.set(response);
                done.countDown();
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
                done.countDown();
            }
        });

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dLogin/index"));
        assertTrue(sent, sent.contains("token=tk-1"));
        assertTrue(sent, sent.contains("id_card_no="));
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            done.await(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(LoginRelativeBiz.ERRNO_JUMP_WEB, answer.get().errno);
    }
}
