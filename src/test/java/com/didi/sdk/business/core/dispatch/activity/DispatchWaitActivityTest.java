package com.didi.sdk.business.core.dispatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.core.dispatch.R;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The wait page asks for its dispatch task's live state and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchWaitActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void waitPageShowsTheTaskStateFromTheServer() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"status\":3,\"delay_seconds\":20}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchWaitActivity.class)
                .putExtra("dispatch_id", "d42");

        DispatchWaitActivity page = Robolectric.buildActivity(DispatchWaitActivity.class, intent).setup().get();

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("dGetDispatchDetail") && request.getPath().contains("dispatch_id=d42"));
        TextView status = page.findViewById(R.id.dispatch_wait_status);
        String expected = page.getString(R.string.hh_dispatch_status_wait);
        long end = System.currentTimeMillis() + 10000;
        while (!expected.contentEquals(status.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(expected, status.getText().toString());
    }

    @Test
    public void arrivalPopupClosesItselfWhenThePageIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchWaitActivity.class)
                .putExtra("pop_info", "{\"title\":\"Arrived\",\"content\":\"Wait here\"}");
        ActivityController<DispatchWaitActivity> controller =
                Robolectric.buildActivity(DispatchWaitActivity.class, intent).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertNotNull(fragments.findFragmentByTag("DispatchPopupFragment"));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("DispatchPopupFragment"));
    }
}
