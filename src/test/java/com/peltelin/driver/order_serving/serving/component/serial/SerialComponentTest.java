package com.peltelin.driver.order_serving.serving.component.serial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.core.broadorder.FlavorBroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelperTest;
import com.peltelin.driver.order_serving.serving.component.serial.view.SerialOrderCardView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerialComponentTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void aSerialOrderOfferShowsItsCardOnTheServingScreen() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o9";
        order.mStatus = 1;
        order.mOrderType = 4;
        ActivityController<OrderServingActivity> controller = ModifyDestinationHelperTest.openServingScreen(order);
        SerialOrderCardView card = ModifyDestinationHelperTest.find(controller.get().getWindow().getDecorView(), SerialOrderCardView.class);
        assertNotNull(card);
        assertFalse(card.isShown());

        BroadOrder offer = new BroadOrder();
        offer.mIsSerial = 1;
        offer.mOrderType = 4;
        FlavorBroadOrderManager.processBroadOrderToBeShown(offer);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(card.isShown());
        controller.pause().stop().destroy();
    }
}
