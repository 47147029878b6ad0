package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.didichuxing.foundation.rpc.RpcClient;
import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.city.view.CityActivity;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.Dispatcher;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressLauncherImplTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private static RpcPoiBaseInfo place(int cityId, String name) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.city_id = cityId;
        info.city_name = "Hangzhou";
        info.poi_id = "P-" + name;
        info.displayname = name;
        info.lat = 30.27;
        info.lng = 120.15;
        return info;
    }

    /** The launcher opens the address page with the caller's parameter; the place picked there comes back. */
    @Test
    public void addressPageOpensWithItsParameterAndThePickedPlaceComesBack() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();
        param.city_id = 5;
        param.targetAddress = place(5, "Here");

        AddressSdk.getInstance(host).startAddressSelect(host, param, 7);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        AddressParam sent = (AddressParam) started.intent.getSerializableExtra("ExtraAddressParam");
        assertEquals(5, sent.city_id);

        AddressActivity page = Robolectric.buildActivity(AddressActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RpcPoi picked = new RpcPoi(place(5, "West Lake"));
        page.updatePoi(1, picked);

        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressResult result = (AddressResult) shadow.getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals(1, result.type);
        assertEquals("West Lake", result.address.base_info.displayname);
        assertEquals(true, page.isFinishing());

        // The page's recommendation request fails once the server stops: let that answer reach this page, not the next test.
        local.server.shutdown();
        Dispatcher calls = new RpcClient(host).getClient("http").getOkHttpClient().dispatcher();
        for (int i = 0; i < 300 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Without a city the city picker opens first, its cities from the server; the city picked there opens the address page for it. */
    @Test
    public void withoutACityTheCityIsPickedFirst() throws Exception {
        AddressUrlConfig.setBaseUrl(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();

        AddressSdk.getInstance(host).startAddressSelect(host, param, 7);
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), first.getComponent().getClassName());

        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"version\":1,\"groups\":[{\"name\":\"S\","
                + "\"cities\":[{\"cityid\":12,\"name\":\"Suzhou\",\"lat\":31.3,\"lng\":120.6}]}]}"));
        CityActivity cityPage = Robolectric.buildActivity(CityActivity.class, first).setup().get();
        ListView list = cityPage.findViewById(R.id.search_city_list);
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Intent second = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), second.getComponent().getClassName());
        AddressParam sent = (AddressParam) second.getSerializableExtra("ExtraAddressParam");
        assertEquals(12, sent.city_id);
        assertEquals("Suzhou", sent.targetAddress.city_name);
        assertSame(null, shadowOf(host).getNextStartedActivity());
    }
}
