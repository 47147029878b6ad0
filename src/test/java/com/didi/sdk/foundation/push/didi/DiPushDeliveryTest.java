package com.didi.sdk.foundation.push.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.dpush.DPushManager;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.PayDiPushListener;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.squareup.wire.Wire;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DiPushDeliveryTest {

    private final List<String> fees = new ArrayList<>();
    private final List<DriverMsgPayReq> pays = new ArrayList<>();

    private final OrderFeeDiPushListener feeListener = new OrderFeeDiPushListener() {
        @Override
        public void onReceived(Wire wire, OrderRealtimeFeeReqV2 msg) {
            fees.add(msg.oid + ":" + msg.total_fee);
        }
    };
    private final PayDiPushListener payListener = new PayDiPushListener() {
        @Override
        public void onReceived(Wire wire, DriverMsgPayReq msg) {
            pays.add(msg);
        }
    };

    @After
    public void tearDown() {
        DPushManager.getInstance().unregister(feeListener);
        DPushManager.getInstance().unregister(payListener);
    }

    @Test
    public void pushedMessageReachesOnlyTheListenersOfItsType() {
        DPushManager.getInstance().register(feeListener);
        DPushManager.getInstance().register(payListener);

        byte[] fee = new OrderRealtimeFeeReqV2.Builder().oid("o-1").total_fee("12.5").build().toByteArray();
        byte[] msg = new PushMsg.Builder()
                .type(PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2.getValue())
                .payload(ByteString.of(fee)).build().toByteArray();
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), msg, new byte[]{1});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fees.size());
        assertEquals("o-1:12.5", fees.get(0));
        assertTrue(pays.isEmpty());
    }
}
