package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import static org.junit.Assert.assertEquals;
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

import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.OrderManager;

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
public class NormalServingControllerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<Bundle> statusChanges = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        // A loading dialog that an earlier test left up belongs to that test's window, which is gone.
        Field loading = OrderManager.class.getDeclaredField("loading");
        loading.setAccessible(true);
        loading.set(null, null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath() + " " + request.getBody().readUtf8());
                // The status poll finds the order still legal and in progress.
                if (request.getPath().contains("dCheckOrderStatus")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"is_legal\":1,\"order_status\":1}}");
                }
                return new MockResponse().setBody("{\"errno\":0,\"data\":{}}");
            }
        });
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statusChanges.add(intent.getBundleExtra("parameter_status_changed_bundle"));
            }
        }, new IntentFilter("action_order_status_changed"));
    }

    @Test
    public void slidingSendsArrivalThenStartsTheTrip() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o1";
        order.mStatus = 1;
        OrderCache.getInstance().putOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NormalServingController controller = new NormalServingController(activity);
        controller.startServing(new Intent());
        assertEquals(1, controller.getCurrentState().getStateCode());

        // The full slide of the bottom bar: the driver has arrived.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_order_bottom_click"));
        waitFor(() -> controller.getCurrentState().getStateCode() == 2);
        assertEquals(2, order.mStatus);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("dArrived/index") && p.contains("oid=o1")));

        // The next slide starts the trip.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_order_bottom_click"));
        waitFor(() -> controller.getCurrentState().getStateCode() == 4);
        assertEquals(4, order.mStatus);
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("dBeginCharge/index")));
        Bundle last = statusChanges.get(statusChanges.size() - 1);
        assertEquals("o1", last.getString("parameter_order_change_oid"));
        assertEquals(4, last.getInt("parameter_order_change_status"));

        controller.exitServing();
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
