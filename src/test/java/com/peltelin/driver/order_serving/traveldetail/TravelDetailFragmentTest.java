package com.peltelin.driver.order_serving.traveldetail;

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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelDetailFragmentTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @After
    public void tearDown() {
        OrderCache.getInstance().clear();
    }

    @Test
    public void theTripSheetShowsTheOrdersPassengerAndRoute() throws Exception {
        FragmentActivity activity = openTripSheet("");
        assertEquals("Li", ((TextView) activity.findViewById(R.id.travel_detail_order_passenger)).getText().toString());
        assertEquals("Harbour Road",
                ((TextView) activity.findViewById(R.id.travel_detail_order_info_address_to_txt)).getText().toString());
    }

    /** The passenger card's phone button calls the passenger, as on the serving screen; it does not cancel the trip. */
    @Test
    public void thePhoneButtonCallsThePassengerAndKeepsTheTrip() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o8";
        OrderCache.getInstance().putOrder(order);
        final List<String> cancels = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cancels.add(intent.getStringExtra("current_oid"));
            }
        }, new IntentFilter("action_cancel_trip"));
        FragmentActivity activity = openTripSheet(",\"phone_control\":{\"show_type\":1}");

        activity.findViewById(R.id.travel_detail_order_info_phone_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("o8", ShadowToast.getTextOfLatestToast());
        assertTrue(cancels.toString(), cancels.isEmpty());
    }

    /** Opens the trip sheet of order o8, whose order info ends with extra, and waits for its passenger card. */
    private FragmentActivity openTripSheet(String extra) throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[{"
                + "\"order_detail\":{\"oid\":\"o8\",\"from\":\"North Gate\",\"to\":\"Harbour Road\",\"status\":2},"
                + "\"passenger\":{\"nickname\":\"Li{5678}\"}" + extra + "}]}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TravelDetailFragment fragment = TravelDetailFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("params_oid", "o8");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecordedRequest request = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("dGetTripInfo/index") && request.getPath().contains("oid=o8"));
        long end = System.currentTimeMillis() + 5000;
        while (activity.findViewById(R.id.travel_detail_order_passenger) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
