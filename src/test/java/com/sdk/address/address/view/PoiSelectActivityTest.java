package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.address.address.confirm.destination.DestinationConfirmActivity;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PoiSelectActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The POI calls go to the app's server, the local one (other tests point them at servers of their own). */
    @Before
    public void poiCallsGoToTheAppsServer() {
        AddressUrlConfig.setBaseUrl(null);
    }

    /** The destination search opens with its parameter; a place confirmed on the map page is its answer. */
    @Test
    public void placeConfirmedOnTheMapIsTheChosenDestination() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;

        AddressSdk.getInstance(host).startPoiSelect(host, param, 9);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PoiSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, ((PoiSelectParam) started.intent.getSerializableExtra("ExtraAddressParam")).addressType);

        PoiSelectActivity page = Robolectric.buildActivity(PoiSelectActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "M1";
        info.displayname = "Museum";
        info.lat = 30.2;
        info.lng = 120.1;
        page.onActivityResult(11135, Activity.RESULT_OK,
                new Intent().putExtra("poi_confirm_map_select_address", new RpcPoi(info)));

        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressResult result = (AddressResult) shadow.getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("M1", result.address.base_info.poi_id);
        assertTrue(page.isFinishing());
    }

    /** The server answers each POI call with the given body, any other with errno 0. */
    private void answer(final String path, final String body) {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (String[] pair : answers) {
                    if (request.getPath().startsWith(pair[0])) {
                        return new MockResponse().setBody(pair[1]);
                    }
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        answers.add(new String[]{path, body});
    }

    private final java.util.List<String[]> answers = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static PoiSelectActivity open(PoiSelectParam param) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressSdk.getInstance(host).startPoiSelect(host, param, 9);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PoiSelectActivity.class, started.intent).setup().get();
    }

    /** Row i of the page's list (after its header), as the list builds it. */
    private static View await(PoiSelectActivity page, int position, int id, String text) throws InterruptedException {
        ListView list = page.findViewById(R.id.way_point_list_content);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (list.getAdapter() != null && list.getAdapter().getCount() > position) {
                View view = list.getAdapter().getView(position, null, list).findViewById(id);
                if (view != null && (text == null || text.contentEquals(((TextView) view).getText()))) {
                    return view;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing at " + position);
    }

    /** The destination search with favourites lists the user's saved places from the server. */
    @Test
    public void searchWithFavouritesListsTheSavedPlaces() throws Exception {
        answer("/poiservice/commonaddress", "{\"errno\":0,\"common_address\":["
                + "{\"name\":\"Gym\",\"displayname\":\"Gym\",\"poi_id\":\"F1\",\"type\":5},"
                + "{\"name\":\"Park\",\"displayname\":\"Park\",\"poi_id\":\"F2\",\"type\":5}]}");
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;
        param.isShowCommonAddress = true;

        PoiSelectActivity page = open(param);
        await(page, 0, R.id.text_common_address_content, "2\u4e2a\u5e38\u7528\u5730\u5740");
    }

    /** A list pick of a place allowed on the drop-off confirm page opens that page with the place. */
    @Test
    public void flaggedPickOpensTheDropOffConfirmPage() throws Exception {
        answer("/poiservice/addressrecommend", "{\"errno\":0,\"search_id\":\"s1\",\"rec_poi_list\":["
                + "{\"base_info\":{\"poi_id\":\"A1\",\"displayname\":\"Airport\",\"lat\":30.2,\"lng\":120.1}}]}");
        answer("/poiservice/poiinfo", "{\"errno\":0,\"result\":[{\"base_info\":{\"poi_id\":\"A1\","
                + "\"displayname\":\"Airport T2\",\"lat\":30.2,\"lng\":120.1},"
                + "\"extend_info\":{\"enable_enter_confirm_dropoff_page\":1}}]}");
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.poi_id = "S1";
        start.displayname = "Hotel";
        start.city_id = 5;
        start.city_name = "Hangzhou";
        start.lat = 30.3;
        start.lng = 120.2;
        param.startPoiAddressPair = new PoiSelectPointPair(new RpcPoi(start));

        PoiSelectActivity page = open(param);
        ListView list = page.findViewById(R.id.way_point_list_content);
        View row = await(page, list.getHeaderViewsCount(), R.id.sweep_view, null);
        Thread.sleep(1000); // the launcher drops a page opened within a second of another
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));

        ShadowActivity.IntentForResult confirm = null;
        long end = System.currentTimeMillis() + 10000;
        while (confirm == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            confirm = shadowOf(page).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertEquals(DestinationConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        assertEquals(11135, confirm.requestCode);
        PoiSelectParam sent = (PoiSelectParam) confirm.intent.getSerializableExtra("ExtraAddressParam");
        assertEquals("Airport T2", sent.endPoiAddressPair.rpcPoi.base_info.displayname);
        assertTrue(!page.isFinishing());
    }
}
