package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EndChargeDelayBehaviorMonitorTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "apollo_toggles.json").toPath(),
                ("{\"hh_driver_going_endcharge_policy\":{\"allow\":true,"
                        + "\"params\":{\"distance_a\":200,\"distance_b\":200,\"stay_x\":180}}}")
                        .getBytes(StandardCharsets.UTF_8));
        ApolloSdk.setContext(app);
        ApolloSdk.sync();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void driverAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    private static NOrderInfo order(String id, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = id;
        order.mStatus = status;
        order.mToLat = 39.9;
        order.mToLng = 116.4;
        return order;
    }

    @Test
    public void driverLeavingTheDestinationWithoutEndingTheChargeIsReported() throws Exception {
        driverAt(39.9, 116.4);
        // Not charging: nothing to watch.
        assertNull(EndChargeDelayBehaviorMonitor.newInstance(order("o0", 2), 100));
        // Too far from the destination when the trip nears its end.
        assertNull(EndChargeDelayBehaviorMonitor.newInstance(order("o1", 4), 500));

        EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.newInstance(order("o2", 4), 100);
        assertNotNull(monitor);
        assertNull("one monitor an order", EndChargeDelayBehaviorMonitor.newInstance(order("o2", 4), 100));

        final int[] behavior = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                behavior[0] = intent.getIntExtra(EndChargeDelayBehaviorMonitor.EXTRA_KEY_BEHAVIOR, 0);
            }
        }, new IntentFilter(EndChargeDelayBehaviorMonitor.ACTION_END_CHARGE_BEHAVIOR_TIMEOUT));

        monitor.start();
        // About 1.1 km away from the destination.
        driverAt(39.91, 116.4);
        long end = System.currentTimeMillis() + 8000;
        while (behavior[0] == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(EndChargeDelayBehaviorMonitor.BEHAVIOR_STAY_AWAY_FROM_DEST_WITHOUT_END_CHARGE, behavior[0]);
    }
}
