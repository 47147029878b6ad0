package com.sdk.address.address.confirm.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.constant.ConstantHolder;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout;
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

@RunWith(RobolectricTestRunner.class)
public class SearchConfirmActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() {
        // The map's place stores need the business ids, as the other map tests give them.
        ConstantHolder.getInstance().setConstantListener(() -> new String[]{"framework"});
    }

    private static RpcPoi poi(String id, String name, double lat) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.city_id = 5;
        info.city_name = "Hangzhou";
        info.lat = lat;
        info.lng = 120.15;
        return new RpcPoi(info);
    }

    /** The launcher opens the map confirm page; confirming the pin's place returns that place. */
    @Test
    public void confirmingThePinReturnsItsPlace() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.city_id = 5;
        param.endPoiAddressPair = new PoiSelectPointPair();
        param.endPoiAddressPair.rpcPoi = poi("E1", "Station", 30.25);

        AddressSdk.getInstance(host).startSearchConfirm(host, param, 11135, "top_tab_map_choose_t");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SearchConfirmActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11135, started.requestCode);

        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RpcPoi pin = poi("P9", "North Gate", 30.26);
        SearchBottomLayout bottom = page.findViewById(R.id.search_bottom_confirm_layout);
        bottom.setBottomCardAddress(false, new CommonAddressResult(pin, false, "North Gate"));
        page.findViewById(R.id.confirm_guide_destination).performClick();

        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        RpcPoi back = (RpcPoi) result.getSerializableExtra("poi_confirm_map_select_address");
        assertEquals("P9", back.base_info.poi_id);
        assertTrue(page.isFinishing());
    }
}
