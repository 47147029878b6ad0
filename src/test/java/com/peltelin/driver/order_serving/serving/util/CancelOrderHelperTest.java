package com.peltelin.driver.order_serving.serving.util;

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
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.cancelconfirm.CancelConfirmActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelOrderHelperTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aNonResponsibleCancelGoesThroughAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        final List<String> paths = new CopyOnWriteArrayList<>();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().contains("dPreCancelOrder")) {
                    // The driver bears no responsibility: no reassign page and no dialog.
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"is_responsible_cancel\":0}}");
                }
                return new MockResponse().setBody("{\"errno\":0,\"data\":{}}");
            }
        });
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-cancel";
        order.mStatus = 1;
        OrderCache.getInstance().putOrder(order);
        final List<String> told = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter("action_order_canceled_by_driver"));

        CancelOrderHelper.showPreCancelDialog(app, "o-cancel");

        long end = System.currentTimeMillis() + 5000;
        while (told.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("o-cancel", told.get(0));
        assertNull(OrderCache.getInstance().getOrder("o-cancel"));
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("dCancelOrder/index") && p.contains("oid=o-cancel")));
    }

    @Test
    public void aReassignableCancelOpensItsPageOnTheGivenContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        local.server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"is_responsible_cancel\":1,\"reassign_info\":{\"reassign_title\":\"Reassign\"}}}"));
        // The serving screen's context, whatever screen is on top.
        FragmentActivity serving = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CancelOrderHelper.showPreCancelDialog(serving, "o-reassign");

        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(serving).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(CancelConfirmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("o-reassign", started.getStringExtra("params_oid"));
    }
}
