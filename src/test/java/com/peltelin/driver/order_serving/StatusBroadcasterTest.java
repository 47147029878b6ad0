package com.peltelin.driver.order_serving;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusBroadcasterTest {

    private final List<Intent> received = new ArrayList<>();
    private LocalBroadcastManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start hands the application to AppContextProvider; this test starts no app.
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        manager = LocalBroadcastManager.getInstance(app);
        manager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(StatusBroadcaster.ACTION_ORDER_STATE_CHANGED));
        // As DriverApplicationDelegate does at start.
        StatusBroadcaster.register(app);
    }

    @Test
    public void orderActionsBecomeOrderStateBroadcasts() {
        Bundle bundle = new Bundle();
        bundle.putString("parameter_order_change_oid", "o1");
        bundle.putInt("parameter_order_change_status", 4);
        manager.sendBroadcast(new Intent(OrderStatusActions.ACTION_ORDER_STATUS_CHANGED)
                .putExtra("parameter_status_changed_bundle", bundle));
        manager.sendBroadcast(new Intent(OrderServingActions.ACTION_ORDER_CANCEL_BY_PASSENGER)
                .putExtra("params_oid", "o2"));
        shadowOf(Looper.getMainLooper()).idle();

        // Each start of the app in this process registered a broadcaster on the shared
        // LocalBroadcastManager, and each passes the same broadcasts on.
        Set<String> passedOn = new LinkedHashSet<>();
        for (Intent intent : received) {
            passedOn.add(intent.getStringExtra(StatusBroadcaster.EXTRA_ORDER_ID) + ":"
                    + intent.getIntExtra(StatusBroadcaster.EXTRA_ORDER_STATE, -2));
        }
        assertEquals("[o1:4, o2:7]", passedOn.toString());
    }

    @Test
    public void statusChangeWithoutOrderIdIsNotPassedOn() {
        Bundle bundle = new Bundle();
        bundle.putInt("parameter_order_change_status", 4);
        manager.sendBroadcast(new Intent(OrderStatusActions.ACTION_ORDER_STATUS_CHANGED)
                .putExtra("parameter_status_changed_bundle", bundle));
        manager.sendBroadcast(new Intent(OrderStatusActions.ACTION_ORDER_GRAB_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }
}
