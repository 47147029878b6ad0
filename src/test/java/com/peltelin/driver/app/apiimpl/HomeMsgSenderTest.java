package com.peltelin.driver.app.apiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.foundation.pay.BusinessPayPushReceiver;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.peltelin.driver.R;
import com.squareup.wire.Wire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class HomeMsgSenderTest {

    @Test
    public void paidPushBecomesTheOrdersHomeCard() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_UID, "1001").putString(UserSession.KEY_TOKEN, "t1").commit();
        new BusinessPayPushReceiver().onReceived(new Wire(), new DriverMsgPayReq("paid-1"));

        // the store answers off the main thread
        ExecutorService io = Executors.newSingleThreadExecutor();
        HHHomeMsg card = null;
        for (int i = 0; i < 200 && card == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            card = io.submit(() -> HHHomeMsgDb.findByMsgId("paid-1")).get();
        }
        io.shutdown();
        assertNotNull(card);
        assertEquals("paid-1", card.mOid);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.has_paied), card.mTitle);
    }
}
