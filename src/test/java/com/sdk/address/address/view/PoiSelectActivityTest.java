package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PoiSelectActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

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
}
