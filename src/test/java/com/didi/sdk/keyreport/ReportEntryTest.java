package com.didi.sdk.keyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.report.PoiReportHelper;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReportEntryTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void poiReportIsSentAndClosesThePage() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam<?, ?> param = new PoiSelectParam<>();
        param.addressType = 1;
        RpcPoiBaseInfo current = new RpcPoiBaseInfo();
        current.city_id = 1;
        param.currentAddress = current;
        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
        poi.poi_id = "p1";
        poi.displayname = "Gate 3";

        PoiReportHelper.reportPoi(activity, param, ReportEntry.DetailPageType.TYPE_REPORT_ERROR, poi);

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/keyreport/report"));
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("report_type=TYPE_REPORT_ERROR"));
        assertTrue(body, body.contains("source=6"));
        assertTrue(body, body.contains("poi_id=p1"));
        assertTrue(body, body.contains("\"address_type\":\"pickup\""));
        assertTrue(body, body.contains("\"query\":\"\""));

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        long end = System.currentTimeMillis() + 10000;
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        }
        assertEquals(ReportConstants.ACTION_CLOSE_REPORT, sent.get(0).getAction());
    }
}
