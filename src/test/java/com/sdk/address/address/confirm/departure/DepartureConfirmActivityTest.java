package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DepartureConfirmActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** A place in city 5 by its id, name and position. */
    private static RpcPoi poi(String id, String name, double lat, double lng) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.city_id = 5;
        info.lat = lat;
        info.lng = lng;
        return new RpcPoi(info);
    }

    /** The pickup page shows the departure the pin settled on; confirming returns it. */
    @Test
    public void confirmingReturnsThePinsDeparture() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 1;
        param.city_id = 5;

        AddressSdk.getInstance(host).startDepartureConfirm(host, param, 21);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DepartureConfirmActivity.class.getName(), started.intent.getComponent().getClassName());

        DepartureConfirmActivity page = Robolectric.buildActivity(DepartureConfirmActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DepartureManager.getInstance().setDepartureAddress(new DepartureAddress(poi("D1", "Gate 3", 30.2, 120.1), false, "Gate 3"));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.confirm_departure).performClick();

        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressResult result = (AddressResult) shadow.getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("D1", result.address.base_info.poi_id);
        assertTrue(page.isFinishing());
    }

    /** A place picked from the list while a drag's lookup is still out stays the departure when that lookup answers. */
    @Test
    public void aPickedPlaceOutlivesTheLookupOfAnEarlierDrag() throws Exception {
        final CountDownLatch picked = new CountDownLatch(1);
        final AtomicInteger lookups = new AtomicInteger();
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().startsWith("/poiservice/addressrecommend")) {
                    return new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\",\"rec_poi_list\":["
                            + "{\"base_info\":{\"poi_id\":\"R1\",\"displayname\":\"Museum\",\"city_id\":5,\"lat\":30.2,\"lng\":120.1}}]}");
                }
                if (request.getPath().startsWith("/poiservice/poiinfo")) {
                    boolean drag = lookups.incrementAndGet() > 1;
                    if (drag) {
                        picked.await(10, TimeUnit.SECONDS); // the drag's lookup answers after the pick
                    }
                    return new MockResponse().setBody("{\"errno\":0,\"result\":[{\"base_info\":{\"poi_id\":\""
                            + (drag ? "G1" : "S1") + "\",\"displayname\":\"Gate 1\",\"city_id\":5,\"lat\":30.3,\"lng\":120.2}}]}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RpcCity city = new RpcCity();
        city.cityId = 5;
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 1;
        param.city_id = 5;
        param.startPoiAddressPair = new PoiSelectPointPair(poi("S1", "Gate 2", 30.25, 120.15));
        param.startPoiAddressPair.rpcCity = city;
        AddressSdk.getInstance(host).startDepartureConfirm(host, param, 21);
        DepartureConfirmActivity page = Robolectric.buildActivity(DepartureConfirmActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        DepartureManager departures = DepartureManager.getInstance();
        for (int i = 0; i < 200 && (departures.getDepartureAddress() == null
                || !"S1".equals(departures.getDepartureAddress().getAddress().base_info.poi_id)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map map = ((MapView) page.findViewById(R.id.map_view)).getMap();
        map.dispatchDown(540, 960);
        map.dispatchScroll(0, -200);
        map.dispatchUp(540, 760);
        ((DepartureConfirmHeaderView) page.findViewById(R.id.departure_header_view)).getStartPoiSearchItem()
                .getSearchAddressEditTextErasable().performClick();
        ListView list = page.findViewById(R.id.way_point_list_content);
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()) {
                row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.sweep_view);
            }
            Thread.sleep(20);
        }
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        picked.countDown();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        page.findViewById(R.id.confirm_departure).performClick();

        AddressResult result = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("R1", result.address.base_info.poi_id);
    }
}
