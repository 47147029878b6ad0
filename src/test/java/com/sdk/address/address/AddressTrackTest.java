package com.sdk.address.address;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.sdk.address.address.mvp.AddressContract;
import com.sdk.address.address.mvp.AddressPresenterImpl;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.UserInfoCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Proxy;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The address page's recommendation request reports its latency and errors through AddressTrack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressTrackTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        server.start();
        AddressUrlConfig.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private String awaitEvent(String eventId) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OmegaSDK")) {
                if (item.msg.startsWith("event " + eventId + " ")) {
                    return item.msg;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no event " + eventId + " in " + ShadowLog.getLogsForTag("OmegaSDK"));
    }

    @Test
    public void emptyRecommendationsReportInputAndNoResultError() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        AddressView view = (AddressView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AddressView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getString")) {
                        return context.getString((Integer) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        AddressParam param = new AddressParam();
        param.addressType = AddressTrack.ADDRESS_TYPE_TO;
        param.getUserInfoCallback = new UserInfoCallback() {
            public String getToken() { return "tk"; }
            public String getUserId() { return "42"; }
            public String getPhone() { return ""; }
        };
        AddressContract presenter = new AddressPresenterImpl(false, context, view);

        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"search_id\":\"s9\",\"search_name\":\"rec\",\"rec_poi_list\":[]}"));
        presenter.refreshAddresses(param);

        String input = awaitEvent("tone_p_x_adrs_torecominput_ck");
        assertTrue(input, input.contains("searchid=s9"));
        assertTrue(input, input.contains("searchname=rec"));
        assertTrue(input, input.contains("resp_time="));
        String error = awaitEvent("tone_p_rec_error");
        assertTrue(error, error.contains("type_od=dest"));
        assertTrue(error, error.contains("type_error=no_result"));
    }

    @Test
    public void thePickupConfirmViewIsReportedAsAPageView() throws Exception {
        AddressTrack.trackPickupConfirmView(new LatLng(30.2, 120.1));

        String view = awaitEvent("pickup_confirm_page_sw");
        assertTrue(view, view.contains("page_id=pickupconfirm"));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OmegaSDK")) {
            assertFalse(item.msg, item.msg.startsWith("event choose_report_poi "));
        }
    }
}
