package com.sdk.address.address.confirm.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmActivity;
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

    /** The app starts as a driver starts it: the launcher, then consent. */
    @Before
    public void startTheApp() {
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(com.peltelin.driver.R.id.privacy_agree).performClick();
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

    /** A host page opens the map confirm page through the SDK on the "Station" drop-off; returns the start it asked for. */
    private static ShadowActivity.IntentForResult startSearchConfirmOnTheStation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.city_id = 5;
        param.endPoiAddressPair = new PoiSelectPointPair();
        param.endPoiAddressPair.rpcPoi = poi("E1", "Station", 30.25);

        AddressSdk.getInstance(host).startSearchConfirm(host, param, 11135, "top_tab_map_choose_t");
        return shadowOf(host).getNextStartedActivityForResult();
    }

    /** The launcher opens the map confirm page; confirming the pin's place returns that place. */
    @Test
    public void confirmingThePinReturnsItsPlace() {
        ShadowActivity.IntentForResult started = startSearchConfirmOnTheStation();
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

    /** Back pressed before the map has reported ready (the page resumed, not yet shown) closes the page. */
    @Test
    public void backBeforeTheMapIsReadyClosesThePage() {
        Intent intent = startSearchConfirmOnTheStation().intent;
        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class, intent).create().start().resume().get();

        page.findViewById(R.id.destination_back_button).performClick();
        assertTrue(page.isFinishing());
    }

    /** The drop-off confirm page opens on the place it is given, its map and place list in place. */
    @Test
    public void dropOffConfirmPageOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;
        param.endPoiAddressPair = new PoiSelectPointPair();
        param.endPoiAddressPair.rpcPoi = poi("E2", "Museum", 30.25);

        AddressSdk.getInstance(host).startDestinationConfirm(host, param, 11135, "sug_map_choose_t");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(DestinationConfirmActivity.class.getName(), started.intent.getComponent().getClassName());

        DestinationConfirmActivity page = Robolectric.buildActivity(DestinationConfirmActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.destination_confirm_map_view) != null);
        assertTrue(!page.isFinishing());
    }
}
