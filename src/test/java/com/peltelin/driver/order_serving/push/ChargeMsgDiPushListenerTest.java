package com.peltelin.driver.order_serving.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.dpush.DPushListener;
import com.didi.sdk.dpush.DPushManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.order_serving.event.OrderEventCenter;
import com.peltelin.driver.order_serving.event.OrderListener;
import com.peltelin.driver.order_serving.event.OrderPush;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ChargeMsgDiPushListenerTest {

    private final List<OrderPush> pushes = new ArrayList<>();
    private final OrderListener listener = pushes::add;
    private DPushListener registered;

    @After
    public void tearDown() {
        OrderEventCenter.getInstance().removeListener(listener);
        OrderCache.getInstance().removeOrder("o-7");
        if (registered != null) {
            DPushManager.getInstance().unregister(registered);
        }
    }

    @Test
    public void realTimeFeePushReachesTheServingScreenAndKeepsThePlusData() {
        for (DiPushListener l : ServiceLoaders.load(DiPushListener.class)) {
            if (l instanceof ChargeMsgDiPushListener) {
                registered = (DPushListener) l;
            }
        }
        assertNotNull("registered with the service loader", registered);
        DPushManager.getInstance().register(registered);
        OrderEventCenter.getInstance().addListener(listener);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-7";
        order.mStatus = 4;
        OrderCache.getInstance().putOrder(order);

        byte[] fee = new OrderRealtimeFeeReqV2.Builder().oid("o-7").total_fee("23.4")
                .timestamp(99L).plutus_data("plus").build().toByteArray();
        byte[] msg = new PushMsg.Builder()
                .type(PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2.getValue())
                .payload(ByteString.of(fee)).build().toByteArray();
        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), msg, new byte[]{1});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pushes.size());
        assertEquals("o-7", pushes.get(0).orderId);
        assertEquals(23.4, pushes.get(0).fee, 0.001);
        assertEquals(99L, pushes.get(0).timestamp);
        assertEquals("plus", OrderCache.getInstance().getPlusData("o-7"));
    }
}
