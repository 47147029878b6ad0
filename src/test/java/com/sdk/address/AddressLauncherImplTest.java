package com.sdk.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sdk.address.address.AddressResult;
import com.sdk.address.address.view.AddressActivity;
import com.sdk.address.city.view.CityActivity;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressLauncherImplTest {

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
    }

    /** Without a city the city picker opens first; the city picked there opens the address page for it. */
    @Test
    public void withoutACityTheCityIsPickedFirst() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = new AddressParam();

        AddressSdk.getInstance(host).startAddressSelect(host, param, 7);
        Intent first = shadowOf(host).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), first.getComponent().getClassName());

        RpcCity city = new RpcCity();
        city.cityId = 12;
        city.name = "Suzhou";
        city.lat = 31.3;
        city.lng = 120.6;
        LocalBroadcastManager.getInstance(host).sendBroadcastSync(
                new Intent("sdk_address_city_selected_action_for_inner").putExtra("city", city));

        Intent second = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), second.getComponent().getClassName());
        AddressParam sent = (AddressParam) second.getSerializableExtra("ExtraAddressParam");
        assertEquals(12, sent.city_id);
        assertEquals("Suzhou", sent.targetAddress.city_name);
        assertSame(null, shadowOf(host).getNextStartedActivity());
    }
}
