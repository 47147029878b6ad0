package com.didi.sdk.map.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.sdk.business.api.UserSession;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.confirm.destination.DestinationConfirmActivity;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.ManagerCallback;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.UserInfoCallback;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The drop-off pin's page, opened through the address SDK in the started app with its hosts on a local server: a server error takes the page's failure path, an
 * answer without recommendations an empty list; the page stays open through both.
 */
@RunWith(RobolectricTestRunner.class)
public class DropOffPinPageTest {

    @Rule
    public final LocalServerRule app = new LocalServerRule();
    private volatile int asked;

    /**
     * The app starts as a driver starts it (the launcher, then consent), and a driver is signed in to city 5 (the sign-in
     * service, not here, writes the session).
     */
    @Before
    public void startAndSignIn() {
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(com.peltelin.driver.R.id.privacy_agree)
                .performClick();
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").putString(UserSession.KEY_CITY_ID, "5").commit();
        // Process-wide: no destination or POI host from an earlier test stays.
        DestinationLocationStore.getInstance().completeRecognize();
        AddressUrlConfig.setBaseUrl(null);
    }

    @After
    public void forgetTheDestination() {
        DestinationLocationStore.getInstance().completeRecognize();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void errorAnswerTakesTheFailurePathAndNoRecommendationsAnEmptyList() throws Exception {
        app.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/poiservice/destination")) {
                    return new MockResponse().setBody(asked++ == 0 ? "{\"errno\":5001,\"errmsg\":\"busy\"}"
                            : "{\"errno\":0,\"search_id\":\"s2\",\"rgeo_result\":[{\"base_info\":{\"poi_id\":\"g2\","
                            + "\"displayname\":\"Gate B\",\"lat\":30.3,\"lng\":120.2}}]}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RpcPoiBaseInfo end = new RpcPoiBaseInfo();
        end.poi_id = "e1";
        end.displayname = "Gate A";
        end.city_id = 5;
        end.lat = 30.3;
        end.lng = 120.2;
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;
        param.endPoiAddressPair = new PoiSelectPointPair(new RpcPoi(end));

        AddressSdk.getInstance(host).startDestinationConfirm(host, param, 31, "sug_map_choose_t");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        DestinationConfirmActivity page = Robolectric.buildActivity(DestinationConfirmActivity.class, started.intent)
                .setup().get();
        TextView name = page.findViewById(R.id.destination_name);
        String failed = page.getString(R.string.poi_one_address_confirm_destination_bubble_end_text);
        await(() -> failed.contentEquals(name.getText()));
        assertEquals(1, asked);
        assertFalse(page.isFinishing());

        Map map = ((MapView) page.findViewById(R.id.destination_confirm_map_view)).getMap();
        map.dispatchDown(540, 960);
        map.dispatchScroll(0, -200);
        map.dispatchUp(540, 760);
        await(() -> "Gate B".contentEquals(name.getText()));
        assertEquals(0, DestinationLocationStore.getInstance().getDestinationPois().size());
        assertFalse(page.isFinishing());
        assertEquals(2, asked);
    }

    /** A user the address SDK sees as signed out who taps home in the list is asked to sign in. */
    @Test
    public void signedOutHomeTapAsksForLogin() {
        final List<String> asks = new ArrayList<>();
        PoiSelectParam param = new PoiSelectParam();
        param.addressType = 2;
        param.city_id = 5;
        RpcPoiBaseInfo end = new RpcPoiBaseInfo();
        end.displayname = "Gate A";
        end.lat = 30.3;
        end.lng = 120.2;
        param.endPoiAddressPair = new PoiSelectPointPair(new RpcPoi(end));
        param.getUserInfoCallback = new UserInfoCallback() {
            public String getToken() { return ""; }
            public String getUserId() { return ""; }
            public String getPhone() { return ""; }
        };
        param.managerCallback = new ManagerCallback() {
            public void login(Activity a, double lat, double lng, String pkg) { asks.add("login"); }
            public void onRequestLocation(Activity a, double lat, double lng, String pkg) { asks.add("location"); }
            public void openCitySelector(Activity a, double lat, double lng, String pkg) { asks.add("city"); }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressSdk.getInstance(host).startDestinationConfirm(host, param, 31, "sug_map_choose_t");
        DestinationConfirmActivity page = Robolectric.buildActivity(DestinationConfirmActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = page.findViewById(R.id.destination_bottom_address_list_view).findViewById(R.id.way_point_list_content);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_home).performClick();
        assertEquals("[login]", asks.toString());
    }
}
