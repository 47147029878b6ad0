package com.peltelin.driver.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The personal centre: the driver's info from the server shows as its header, with the tool grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DriverActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void driverInfoFillsTheHeader() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"driver_info\":{\"name\":\"Ana\"},"
                + "\"driver_tools\":[{\"util_title\":\"Wallet\",\"util_type\":\"1\",\"util_url\":\"x\"}]}}"));

        DriverActivity activity = Robolectric.buildActivity(DriverActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.person_center_recyclerview);
        TextView name = null;
        long end = System.currentTimeMillis() + 10000;
        while (name == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            name = activity.findViewById(R.id.person_center_header_name);
            if (name != null && !"Ana".contentEquals(name.getText())) {
                name = null;
            }
            Thread.sleep(10);
        }

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("/dInfo/index"));
        assertEquals("Ana", name.getText().toString());
    }
}
