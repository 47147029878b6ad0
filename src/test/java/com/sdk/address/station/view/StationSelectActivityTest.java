package com.sdk.address.station.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.sdk.address.R;
import com.sdk.address.station.StationResult;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StationSelectActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AddressUrlConfig.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void stationsOfTheCityAreShownWithThePickupPreselectedAndReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":["
                + "{\"poiid\":\"A1\",\"displayname\":\"Terminal 1\",\"terminal\":\"T1\"},"
                + "{\"poiid\":\"A2\",\"displayname\":\"Terminal 2\",\"terminal\":\"T2\"}]}"));
        Context app = RuntimeEnvironment.getApplication();
        RpcPoiBaseInfo current = new RpcPoiBaseInfo();
        current.city_id = 5;
        current.city_name = "Hangzhou";
        RpcPoi pickup = new RpcPoi();
        pickup.base_info = new RpcPoiBaseInfo();
        pickup.base_info.poi_id = "a2";
        pickup.base_info.displayname = "Terminal 2";
        pickup.base_info.city_id = 5;
        pickup.base_info.lat = 30.2;
        pickup.base_info.lng = 120.1;
        PoiSelectParam param = new PoiSelectParam();
        param.currentAddress = current;
        param.startPoiAddressPair = new PoiSelectPointPair(pickup);

        Intent intent = new Intent(app, StationSelectActivity.class).putExtra("ExtraAddressParam", param);
        StationSelectActivity activity = Robolectric.buildActivity(StationSelectActivity.class, intent).setup().get();
        Button confirm = activity.findViewById(R.id.confirm_station);
        for (int i = 0; i < 300 && !confirm.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(confirm.isEnabled());
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        String sent = request.getPath() + " " + request.getBody().readUtf8();
        assertTrue(sent, sent.contains("area") && sent.contains("5"));

        confirm.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        StationResult result = (StationResult) shadow.getResultIntent().getSerializableExtra("ExtraStationResult");
        assertEquals("A2", result.airport.poiid);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStationWithoutANameIsSkippedAndTheShownRowIsReturned() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":["
                + "{\"poiid\":\"A0\",\"displayname\":\"\"},"
                + "{\"poiid\":\"A1\",\"displayname\":\"Terminal 1\",\"terminal\":\"T1\"}]}"));
        PoiSelectParam param = new PoiSelectParam();
        param.currentAddress = new RpcPoiBaseInfo();
        param.currentAddress.city_id = 5;
        param.currentAddress.city_name = "Hangzhou";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationSelectActivity.class)
                .putExtra("ExtraAddressParam", param);
        StationSelectActivity activity = Robolectric.buildActivity(StationSelectActivity.class, intent).setup().get();
        Button confirm = activity.findViewById(R.id.confirm_station);
        for (int i = 0; i < 300 && !confirm.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        confirm.performClick();
        StationResult result = (StationResult) shadowOf(activity).getResultIntent().getSerializableExtra("ExtraStationResult");
        assertEquals("A1", result.airport.poiid);
    }
}
