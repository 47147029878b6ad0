package com.sdk.address.address.confirm.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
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
public class DepartureConfirmActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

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

        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = "D1";
        info.displayname = "Gate 3";
        info.city_id = 5;
        info.lat = 30.2;
        info.lng = 120.1;
        DepartureManager.getInstance().setDepartureAddress(new DepartureAddress(new RpcPoi(info), false, "Gate 3"));
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.confirm_departure).performClick();

        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressResult result = (AddressResult) shadow.getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("D1", result.address.base_info.poi_id);
        assertTrue(page.isFinishing());
    }
}
