package com.peltelin.driver.order_serving.serving.component.drunkwake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.business.api.RequestEnvService;
import com.peltelin.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrunkWakeViewTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void soberUpReminderOfTheOrderIsFetchedAndShown() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"tip\":\"Passenger may be drunk\",\"button_text\":\"Help\",\"url\":\"https://h5/drunk\"}}"));
        DrunkWakeView view = new DrunkWakeView(RuntimeEnvironment.getApplication());
        view.setVisibility(View.GONE);

        view.getDrunkWakeInfo("o-3");

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dDrunkReminder"));
        assertTrue(sent, sent.contains("order_id=o-3"));

        long end = System.currentTimeMillis() + 5000;
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Passenger may be drunk", ((TextView) view.findViewById(R.id.drunk_wake_tv)).getText().toString());
        assertEquals("Help", ((TextView) view.findViewById(R.id.drunk_wake_btn)).getText().toString());
    }
}
