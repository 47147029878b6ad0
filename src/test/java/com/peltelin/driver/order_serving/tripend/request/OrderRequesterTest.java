package com.peltelin.driver.order_serving.tripend.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.tripend.TripEndHelper;
import com.peltelin.driver.order_serving.tripend.TripEndType;

import org.junit.Before;
import org.junit.Rule;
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
public class OrderRequesterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private NTripDetailResponse detail;

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void finalDetailOfACancelledOrderShowsTheCancelPage() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"oid\":\"o7\",\"order_status\":7,\"total_fee\":\"0\"}}"));

        new OrderRequester().fetchFinalDetail("o7", true, false, new ResponseCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(String tag, NTripDetailResponse response) {
                detail = response;
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("dGetOrderFinalDetail/index"));
        assertTrue(sent, sent.contains("oid=o7") && sent.contains("is_final=1") && sent.contains("for_cancel=0"));
        long end = System.currentTimeMillis() + 5000;
        while (detail == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("o7", detail.data.oid);
        // A trip end asked for an order the passenger cancelled opens as the cancelled page.
        assertEquals(TripEndType.TRIP_CANCELED, new TripEndHelper().resolveType(TripEndType.TRIP_END, detail.data));
    }
}
