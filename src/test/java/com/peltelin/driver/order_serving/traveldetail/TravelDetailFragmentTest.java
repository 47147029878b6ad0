package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TravelDetailFragmentTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theTripSheetShowsTheOrdersPassengerAndRoute() throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[{"
                + "\"order_detail\":{\"oid\":\"o8\",\"from\":\"North Gate\",\"to\":\"Harbour Road\",\"status\":2},"
                + "\"passenger\":{\"nickname\":\"Li{5678}\"}}]}}"));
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
        assertEquals("Li", ((TextView) activity.findViewById(R.id.travel_detail_order_passenger)).getText().toString());
        assertEquals("Harbour Road",
                ((TextView) activity.findViewById(R.id.travel_detail_order_info_address_to_txt)).getText().toString());
    }
}
