package com.peltelin.driver.order_serving.serving.component.map.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.nav.sdk.MapRouterView;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelperTest;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowMapPresenterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void aStatusChangeRoutesTheMapFromTheCurrentOrdersEnds() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o8";
        order.mStatus = 1;
        ActivityController<OrderServingActivity> controller = ModifyDestinationHelperTest.openServingScreen(order);
        MapRouterView router = ModifyDestinationHelperTest.find(controller.get().getWindow().getDecorView(), MapRouterView.class);
        assertNotNull(router);

        order.mFromAddr = "Gate A";
        order.mFromLat = 31.2;
        order.mToAddr = "Station B";
        order.mToLat = 31.3;
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("action_order_status_changed").putExtra("parameter_order_change_oid", "o8"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("o8", router.getOrderId());
        assertEquals(1, router.getOrderStatus());
        assertEquals("Gate A", router.getFromPoint().name);
        assertEquals("Station B", router.getToPoint().name);
        assertEquals(31.3, router.getToPoint().latLng.latitude, 1e-9);
        controller.pause().stop().destroy();
    }
}
