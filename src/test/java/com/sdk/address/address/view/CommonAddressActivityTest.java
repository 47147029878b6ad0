package com.sdk.address.address.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.address.address.widget.CommonAddressItemView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.UserInfoCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The POI calls go to the app's server, the local one (other tests point them at servers of their own). */
    @Before
    public void poiCallsGoToTheAppsServer() {
        AddressUrlConfig.setBaseUrl(null);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static AddressParam signedIn() {
        AddressParam param = new AddressParam();
        param.city_id = 5;
        RpcPoiBaseInfo target = new RpcPoiBaseInfo();
        target.city_id = 5;
        target.city_name = "Hangzhou";
        param.targetAddress = target;
        param.getUserInfoCallback = new UserInfoCallback() {
            @Override
            public String getToken() {
                return "token-1";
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
        return param;
    }

    /** The settings page opens for a signed-in user; tapping Home opens the address page for a home address. */
    @Test
    public void tappingHomeOpensTheAddressPageForHome() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressParam param = signedIn();

        AddressSdk.getInstance(host).startCommonAddress(host, param, 4);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CommonAddressActivity.class.getName(), started.intent.getComponent().getClassName());

        CommonAddressActivity page = Robolectric.buildActivity(CommonAddressActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.commonaddress_home));

        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(101, picker.requestCode);
        assertEquals(3, ((AddressParam) picker.intent.getSerializableExtra("ExtraAddressParam")).addressType);
    }

    /** Setting the work address: the place picked on the address page shows on the settings page. */
    @Test
    public void workAddressSetOnTheAddressPageShowsOnTheSettingsPage() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String place = "{\"poi_id\":\"W1\",\"displayname\":\"Tech Park\",\"city_id\":5,\"lat\":30.2,\"lng\":120.1}";
                if (request.getPath().startsWith("/poiservice/addressrecommend")) {
                    return new MockResponse().setBody("{\"errno\":0,\"rec_poi_list\":[{\"base_info\":" + place + "}]}");
                } else if (request.getPath().startsWith("/poiservice/poiinfo")) {
                    return new MockResponse().setBody("{\"errno\":0,\"result\":[{\"base_info\":" + place + "}]}");
                } else if (request.getPath().startsWith("/poiservice/addcommonaddress")) {
                    return new MockResponse().setBody("{\"errno\":0,\"common_address\":[{\"type\":4,"
                            + "\"name\":\"company\",\"displayname\":\"Tech Park\",\"poi_id\":\"W1\"}]}");
                }
                return new MockResponse().setBody("{\"errno\":0,\"common_address\":[]}");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressSdk.getInstance(host).startCommonAddress(host, signedIn(), 4);
        CommonAddressActivity page = Robolectric.buildActivity(CommonAddressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.commonaddress_company));
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);

        AddressActivity addressPage = Robolectric.buildActivity(AddressActivity.class, picker.intent).setup().get();
        ListView list = addressPage.findViewById(R.id.list_content);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Thread.sleep(1000); // the page drops a second tap within a second of the first
        tap(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.sweep_view));
        end = System.currentTimeMillis() + 10000;
        while (!addressPage.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(page).receiveResult(picker.intent, shadowOf(addressPage).getResultCode(),
                shadowOf(addressPage).getResultIntent());

        CommonAddressItemView company = page.findViewById(R.id.commonaddress_company);
        assertEquals("Tech Park", company.getCommonAddress().displayName);
    }

    /** A recreated settings page (a turn of the phone) fetches again and shows the saved home. */
    @Test
    public void theSavedHomeShowsAgainOnARecreatedPage() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errno\":0,\"common_address\":[{\"type\":3,"
                        + "\"name\":\"home\",\"displayname\":\"1 Main St\",\"poi_id\":\"H1\"}]}");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddressSdk.getInstance(host).startCommonAddress(host, signedIn(), 4);
        ActivityController<CommonAddressActivity> page = Robolectric.buildActivity(CommonAddressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        page.recreate();
        CommonAddressItemView home = page.get().findViewById(R.id.commonaddress_home);
        long end = System.currentTimeMillis() + 10000;
        while (!"1 Main St".equals(home.getCommonAddress().displayName) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("1 Main St", home.getCommonAddress().displayName);
    }
}
