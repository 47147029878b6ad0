package com.peltelin.driver.order_serving.serving.component.drunkreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrunkReportHelperTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private DrunkReportResult.Data succeeded;
    private int failed;

    @Test
    public void theDriversAnswerIsReportedAndItsSuccessBroadcast() throws Exception {
        final List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(DrunkReportHelper.ACTION_TRIP_DRUNK_REPORT_SUCCEED));
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"content\":\"reported\",\"show_time\":0}}"));

        DrunkReportHelper.report("o1", "q9", "2", new DrunkReportHelper.TripInfoPageReportCallback() {
            @Override
            public void onReportSucceed(DrunkReportResult.Data info) {
                super.onReportSucceed(info);
                succeeded = info;
            }

            @Override
            public void onReportFailed() {
                failed++;
            }
        });

        RecordedRequest request = local.server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dDrunkReport") && sent.contains("order_id=o1")
                && sent.contains("question_id=q9") && sent.contains("answer_type=2"));
        long end = System.currentTimeMillis() + 5000;
        while (succeeded == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("reported", succeeded.getContentOrDefault());
        // A show time of 0 falls back to three seconds.
        assertEquals(3, succeeded.getShowDurationInSecondOrDefault());
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void aReportWithoutItsQuestionFailsWithoutARequest() {
        DrunkReportHelper.report("o1", null, "2", new DrunkReportHelper.TripInfoPageReportCallback() {
            @Override
            public void onReportFailed() {
                failed++;
            }
        });

        assertEquals(1, failed);
        assertEquals(0, local.server.getRequestCount());
    }
}
