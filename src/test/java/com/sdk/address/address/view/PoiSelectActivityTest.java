package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.address.address.confirm.destination.DestinationConfirmActivity;
import com.sdk.address.address.AddressResult;
import com.sdk.address.widget.PoiSelectCityAndAddressContainer;
import com.sdk.address.widget.PoiSelectHeaderView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.UserInfoCallback;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** The drop-off place confirmed is process-wide: no later test finds it. */
    @After
    public void forgetTheDestination() {
        DestinationLocationStore.getInstance().completeRecognize();
    }

    private static final UserInfoCallback USER = new UserInfoCallback() {
        @Override
        public String getToken() {
            return "t-1";
        }

        @Override
        public String getUserId() {
            return "42";
        }

        @Override
        public String getPhone() {
            return "13800000000";
        }
    };

    /** README's example: a destination search in city 5 with the saved places, from the driver's place there. */
    private static PoiSelectParam readmeParam() {
        RpcPoiBaseInfo start = new RpcPoiBaseInfo();
        start.poi_id = "S1";
        start.displayname = "Hotel";
        start.city_id = 5;
        start.lat = 30.3;
        start.lng = 120.2;
        RpcCity city = new RpcCity();
        city.cityId = 5;
        city.name = "Hangzhou";
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;
        param.isShowCommonAddress = true;
        param.getUserInfoCallback = USER;
        param.startPoiAddressPair = new PoiSelectPointPair(new RpcPoi(start));
        param.startPoiAddressPair.rpcCity = city;
        return param;
    }

    /** Taps the list's first place and waits for the page to finish or open another page for a result. */
    private static ShadowActivity.IntentForResult pickFirst(PoiSelectActivity page) throws Exception {
        ListView list = page.findViewById(R.id.way_point_list_content);
        View row = await(page, list.getHeaderViewsCount(), R.id.sweep_view, null);
        Thread.sleep(1000); // the launcher drops a page opened within a second of another
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowActivity.IntentForResult next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && !page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(page).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        return next;
    }

    /**
     * README's example as written opens the search with its box and list; a plain pick comes back at once, a pick
     * flagged for the drop-off confirm page comes back once confirmed there.
     */
    @Test
    public void readmeExampleOpensTheSearchAndBothPicksComeBack() throws Exception {
        // The host is the app a signed-in driver started (the launcher, then consent): its start gives the drop-off
        // confirm page its stores.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").putString(UserSession.KEY_CITY_ID, "5").commit();
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(com.peltelin.driver.R.id.privacy_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(launcher).getNextStartedActivityForResult() != null) {
            // the pages the start opens are not this test's
        }
        answer("/poiservice/addressrecommend", "{\"errno\":0,\"search_id\":\"s1\",\"rec_poi_list\":["
                + "{\"base_info\":{\"poi_id\":\"M1\",\"displayname\":\"Museum\",\"lat\":30.2,\"lng\":120.1}}]}");
        answer("/poiservice/poiinfo", "{\"errno\":0,\"result\":[{\"base_info\":{\"poi_id\":\"M1\","
                + "\"displayname\":\"Museum\",\"lat\":30.2,\"lng\":120.1}}]}");
        PoiSelectActivity page = open(readmeParam());
        PoiSelectCityAndAddressContainer box = ((PoiSelectHeaderView) page.findViewById(R.id.poi_select_header_view))
                .getCurrentFocusCityAddressItem();
        assertTrue(box.getSearchAddressEditTextErasable().isShown());
        assertTrue(box.getSearchAddressEditTextErasable().isFocusable());

        assertNull(pickFirst(page));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult plain = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("M1", plain.address.base_info.poi_id);

        answer("/poiservice/poiinfo", "{\"errno\":0,\"result\":[{\"base_info\":{\"poi_id\":\"M1\","
                + "\"displayname\":\"Museum Gate\",\"lat\":30.2,\"lng\":120.1},"
                + "\"extend_info\":{\"enable_enter_confirm_dropoff_page\":1}}]}");
        page = open(readmeParam());
        ShadowActivity.IntentForResult confirm = pickFirst(page);
        assertEquals(DestinationConfirmActivity.class.getName(), confirm.intent.getComponent().getClassName());
        answer("/poiservice/destination", "{\"errno\":0,\"search_id\":\"s2\",\"rgeo_result\":[{\"base_info\":"
                + "{\"poi_id\":\"M2\",\"displayname\":\"Museum Gate\",\"lat\":30.2,\"lng\":120.1}}]}");
        DestinationConfirmActivity confirmPage = Robolectric.buildActivity(DestinationConfirmActivity.class, confirm.intent)
                .setup().get();
        TextView name = confirmPage.findViewById(R.id.destination_name);
        for (int i = 0; i < 500 && !"Museum Gate".contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        confirmPage.findViewById(R.id.confirm_destination).performClick();
        shadowOf(page).receiveResult(confirm.intent, shadowOf(confirmPage).getResultCode(),
                shadowOf(confirmPage).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        AddressResult flagged = (AddressResult) shadowOf(page).getResultIntent().getSerializableExtra("ExtraAddressResult");
        assertEquals("M2", flagged.address.base_info.poi_id);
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
        answers.add(0, new String[]{path, body});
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

    /** The destination search shows the home, the work and the count of the other saved places that the answer carries. */
    @Test
    public void savedPlacesOfTheAnswerShowHomeWorkAndFavourites() throws Exception {
        answer("/poiservice/addressrecommend", "{\"errno\":0,\"search_id\":\"s1\",\"rec_poi_list\":["
                + "{\"base_info\":{\"poi_id\":\"M1\",\"displayname\":\"Museum\",\"lat\":30.2,\"lng\":120.1}}]}");
        answer("/poiservice/commonaddress", "{\"errno\":0,\"common_address\":["
                + "{\"name\":\"Home\",\"displayname\":\"Maple Court\",\"poi_id\":\"H1\",\"type\":3},"
                + "{\"name\":\"Work\",\"displayname\":\"Dock Tower\",\"poi_id\":\"W1\",\"type\":4},"
                + "{\"name\":\"Gym\",\"displayname\":\"Gym\",\"poi_id\":\"F1\",\"type\":5},"
                + "{\"name\":\"Park\",\"displayname\":\"Park\",\"poi_id\":\"F2\",\"type\":5}]}");

        PoiSelectActivity page = open(readmeParam());
        ListView list = page.findViewById(R.id.way_point_list_content);
        await(page, list.getHeaderViewsCount(), R.id.sweep_view, null); // the recommendations came after the saved places
        await(page, 0, R.id.text_common_address_content, "2\u4e2a\u5e38\u7528\u5730\u5740");
        await(page, 0, R.id.text_home_content, "Maple Court");
        await(page, 0, R.id.text_company_content, "Dock Tower");
    }
}
