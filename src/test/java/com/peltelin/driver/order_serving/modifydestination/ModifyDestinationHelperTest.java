package com.peltelin.driver.order_serving.modifydestination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.didi.nav.sdk.MapRouterView;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyDestinationHelperTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
        OrderCache.getInstance().setCurrentOrder(null);
    }

    @Test
    public void anAcceptedChangeMovesTheServingMapToTheNewDestination() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o7";
        order.mStatus = 1;
        order.mToAddr = "Old Road";
        ActivityController<OrderServingActivity> controller = openServingScreen(order);
        MapRouterView router = find(controller.get().getWindow().getDecorView(), MapRouterView.class);
        assertNotNull(router);

        ModifyDestinationReplyResponse reply = new ModifyDestinationReplyResponse();
        reply.data = new ModifyDestinationReplyResponse.UpdateDestinationReplyData();
        reply.data.oid = "o7";
        reply.data.update_status = 1;
        reply.data.to_lat = 30.5;
        reply.data.to_lng = 104.1;
        reply.data.to_address = "New Street";
        ModifyDestinationHelper.postReplyResponse(reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("New Street", router.getToPoint().name);
        assertEquals(30.5, router.getToPoint().latLng.latitude, 1e-9);
        assertEquals(104.1, router.getToPoint().latLng.longitude, 1e-9);
        controller.pause().stop().destroy();
    }

    /** Puts the order in the cache and opens the serving screen on it, as a dispatched order does. */
    public static ActivityController<OrderServingActivity> openServingScreen(NOrderInfo order) throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        OrderCache.getInstance().putOrder(order);
        return Robolectric.buildActivity(OrderServingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderServingActivity.class).putExtra("params_oid", order.mOrderId)).setup();
    }


    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
