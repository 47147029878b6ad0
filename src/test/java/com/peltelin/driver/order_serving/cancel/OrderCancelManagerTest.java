package com.peltelin.driver.order_serving.cancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.listener.CommonDiPushListener;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelManagerTest {

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    private static NOrderInfo order(String id, long passengerId) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = id;
        order.mStatus = 1;
        order.passenger_id = passengerId;
        OrderCache.getInstance().putOrder(order);
        return order;
    }

    @Test
    public void passengerCancelPushDropsTheOrderAndTellsTheApp() throws Throwable {
        CommonDiPushListener receiver = null;
        for (CommonDiPushListener l : ServiceLoaders.load(CommonDiPushListener.class)) {
            if (l instanceof OrderCancelManager.PassengerCancelReceiver) {
                receiver = l;
            }
        }
        assertNotNull("registered with the service loader", receiver);
        assertEquals(13, receiver.getTargetMsgType());

        // The driver is serving another order, so no cancel page opens over it.
        OrderCache.getInstance().setCurrentOrder(order("o-current", 1L));
        order("o-5", 77L);
        final List<Intent> told = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("action_order_cancel_by_passenger"));

        receiver.onReceived("{\"oid\":\"o-5\",\"text\":\"\",\"tts\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(OrderCache.getInstance().getOrder("o-5"));
        assertEquals(1, told.size());
        assertEquals("o-5", told.get(0).getStringExtra("params_oid"));
        assertEquals(77L, told.get(0).getLongExtra("order_passenger_id", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
