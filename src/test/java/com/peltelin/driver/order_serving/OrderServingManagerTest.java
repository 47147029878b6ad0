package com.peltelin.driver.order_serving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderServingManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> actions = new CopyOnWriteArrayList<>();
    private Bundle bill;
    private NOrderFinishResponse finished;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().contains("dEndCharge")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"total_fee\":\"25.5\","
                            + "\"bill_info\":[{\"fee_key\":\"highway_fee\",\"fee_value\":\"6\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"is_pre_finish\":0}}");
            }
        });
        IntentFilter filter = new IntentFilter(OrderStatusActions.ACTION_END_CHARGE_SUCCESS);
        filter.addAction(OrderStatusActions.ACTION_ORDER_FINISH_SUCCESS);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction() + " " + intent.getStringExtra("params_oid"));
            }
        }, filter);
    }

    @Test
    public void endingTheChargeGivesTheBillAndFinishingSendsItsFees() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o9";
        order.mStatus = 4;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        OrderServingManager.startOrderPrompt(activity, order, new IOrderServingCallbacks.BundleCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                bill = bundle;
            }

            @Override
            public void onError(BaseNetResponse response) {
            }
        }, null);
        waitFor(() -> bill != null);
        assertTrue(actions.toString(), actions.contains(OrderStatusActions.ACTION_END_CHARGE_SUCCESS + " o9"));

        OrderServingManager.startTripEnd(activity, order, new IOrderServingCallbacks.ITripEndCallback() {
            @Override
            public void onSuccess(NOrderFinishResponse response) {
                finished = response;
            }

            @Override
            public void onError(BaseNetResponse response) {
            }
        }, bill, null, null, NOrderFinishResponse.FINISH_CODE_MINUS_ONE);
        waitFor(() -> finished != null);

        String finish = requests.stream().filter(r -> r.contains("dFinishOrder")).findFirst().orElse(null);
        assertNotNull(requests.toString(), finish);
        assertTrue(finish, finish.contains("oid=o9"));
        assertTrue(finish, finish.contains("highway_fee=6"));
        assertEquals(5, order.mStatus);
        assertNull(OrderServingManager.getOrderById("o9"));
        assertTrue(actions.toString(), actions.contains(OrderStatusActions.ACTION_ORDER_FINISH_SUCCESS + " o9"));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
