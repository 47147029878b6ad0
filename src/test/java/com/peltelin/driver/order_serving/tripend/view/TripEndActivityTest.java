package com.peltelin.driver.order_serving.tripend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.tripend.TripEndType;
import com.peltelin.driver.order_serving.tripend.component.evaluate.EvaluateComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TripEndActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theDetailPageShowsThePaymentWhenItArrives() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"o5\",\"order_status\":5,"
                + "\"pay_status\":0,\"total_fee\":\"22.5\"}}"));
        TripEndActivity activity = openTripEndPageAndWaitForItsDetails("o5");
        TextView payStatus = activity.findViewById(R.id.txt_pay_status);
        assertEquals("22.5", ((TextView) activity.findViewById(R.id.txt_cost_value)).getText().toString());
        assertEquals(activity.getString(R.string.hh_main_trip_end_order_wait_pay), payStatus.getText().toString());
        // The fee's unit and the buttons (online or offline) read their text, no format placeholder.
        assertEquals("yuan", ((TextView) activity.findViewById(R.id.tv_fee_unit)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.bottom_btn_left)).getText().toString().contains("%"));
        assertFalse(((TextView) activity.findViewById(R.id.bottom_btn_right)).getText().toString().contains("%"));

        // The payment of another order changes nothing; this order's payment shows it paid.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        manager.sendBroadcastSync(new Intent("ACTION_GET_PAYMENT").putExtra("params_oid", "o6").putExtra("params_pay_status", 1));
        assertEquals(activity.getString(R.string.hh_main_trip_end_order_wait_pay), payStatus.getText().toString());
        manager.sendBroadcastSync(new Intent("ACTION_GET_PAYMENT").putExtra("params_oid", "o5").putExtra("params_pay_status", 1));
        assertEquals(activity.getString(R.string.hh_main_trip_end_order_pay), payStatus.getText().toString());
    }

    @Test
    public void cancelledOrderShowsItsControlPageAndDoneClosesIt() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"o9\",\"order_status\":7,"
                + "\"page_title\":\"Order cancelled\",\"control_title\":\"Passenger cancelled\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripEndActivity.class)
                .putExtra("params_oid", "o9").putExtra("params_scene", TripEndType.TRIP_END);
        ActivityController<TripEndActivity> controller = Robolectric.buildActivity(TripEndActivity.class, intent).setup();
        TripEndActivity activity = controller.get();

        RecordedRequest request = local.server.takeRequest(5, TimeUnit.SECONDS);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dGetOrderFinalDetail") && sent.contains("oid=o9"));
        long end = System.currentTimeMillis() + 5000;
        while (activity.findViewById(R.id.txt_title) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Status 7 turns the trip end into the cancelled order's page.
        assertEquals("Order cancelled", ((TextView) activity.findViewById(R.id.trip_end_title)).getText().toString());
        assertEquals("Passenger cancelled", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        View done = activity.findViewById(R.id.bottom_btn_right);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_btns).getVisibility());

        // Offline, the right button finishes the trip: no face check or pop info, so the page closes.
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefreshedRatingWithoutSatisfactionDataKeepsTheRatingShown() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"o5\",\"order_status\":5,"
                + "\"evaluate_info\":{\"feedback_satisfaction\":{\"title_evaluate\":\"How was the trip?\",\"content_evaluate_collection\":[{\"icon_text\":\"Good\"}]}}}}"));
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"oid\":\"o5\",\"order_status\":5,\"evaluate_info\":{}}}"));
        TripEndActivity activity = openTripEndPageAndWaitForItsDetails("o5");
        TextView title = activity.findViewById(R.id.component_tv_evaluate_title);
        assertEquals("How was the trip?", title.getText().toString());

        // The rating is asked again after a submit; a reply with no satisfaction data changes nothing.
        ((EvaluateComponent) activity.findViewById(R.id.component_evaluate_card)).refreshEvaluateData();
        Dialog loading = ShadowDialog.getLatestDialog();
        local.server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        assertEquals("How was the trip?", title.getText().toString());
    }

    /** Opens the trip end page of the order, takes its detail request and waits until the details (the pay status) show. */
    private TripEndActivity openTripEndPageAndWaitForItsDetails(String oid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripEndActivity.class)
                .putExtra("params_oid", oid).putExtra("params_scene", TripEndType.TRIP_END);
        TripEndActivity activity = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();
        local.server.takeRequest(5, TimeUnit.SECONDS);
        long end = System.currentTimeMillis() + 5000;
        while (activity.findViewById(R.id.txt_pay_status) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
