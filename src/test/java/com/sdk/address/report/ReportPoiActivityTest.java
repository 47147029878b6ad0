package com.sdk.address.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.R;
import com.sdk.address.widget.EmptyView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ReportPoiActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** Opened as AddressActivity opens it: the passed places show, a new place is reported, and the page closes. */
    @Test
    public void passedPlacesShowAndAReportedPlaceClosesThePage() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        PoiSelectParam<?, ?> param = new PoiSelectParam<>();
        param.addressType = 3;
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.lat = 30.5;
        target.lng = 114.3;
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "P7";
        info.displayname = "North Gate";
        ArrayList<RpcPoi> poiList = new ArrayList<>();
        poiList.add(new RpcPoi(info));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportPoiActivity.class)
                .putExtra("poi_select_param ", param)
                .putExtra("rpc_poi_list", poiList)
                .putExtra("search_target_address", (Parcelable) target);

        ReportPoiActivity page = Robolectric.buildActivity(ReportPoiActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ListView list = findList(page.findViewById(R.id.poi_select_bottom_address_list_view));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        EmptyView empty = page.findViewById(R.id.way_point_empty_view_error);
        empty.getChildAt(1).performClick();

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("report_type=TYPE_ADD_NEW"));
        assertTrue(body, body.contains("\"address_type\":\"dropoff\""));
        long end = System.currentTimeMillis() + 10000;
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(page.isFinishing());
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
