package com.didi.sdk.map.common.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.SearchTarget;
import com.didi.sdk.store.StoreCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DestinationLocationStoreTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = new MockWebServer();

    /** The app starts as a driver starts it (the launcher, then consent); the POI host is this test's own server. */
    @Before
    public void setUp() throws IOException {
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.privacy_agree).performClick();
        server.start();
        AddressUrlConfig.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        AddressUrlConfig.setBaseUrl(null);
        server.shutdown();
    }

    private static RpcPoi poi(String id) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.poi_id = id;
        return poi;
    }

    @Test
    public void pinPositionAsksForTheDestinationWithTheChosenPoiOnce() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\","
                + "\"rec_end_points\":[{\"base_info\":{\"poi_id\":\"e1\",\"displayname\":\"Gate A\",\"lat\":1.1,\"lng\":2.1}}]}"));
        DestinationLocationStore store = DestinationLocationStore.getInstance();
        DestinationRequest request = new DestinationRequest(RuntimeEnvironment.getApplication(), null);
        request.productId = 7;
        request.preChooseDestPoi = poi("default-dest");
        request.needSpecialPoiTag = true;
        store.setSelectedPoi(poi("picked"));
        store.setRequestSource("sug_poi");

        final List<Object> results = new ArrayList<>();
        store.fetchDestinationInfo(request, null, new SearchTarget(new LatLng(1.5, 2.5)),
                new StoreCallback<DestinationPointInfo>() {
                    @Override
                    public void onSuccess(DestinationPointInfo result) {
                        results.add(result);
                    }

                    @Override
                    public void onError(int code) {
                        results.add(code);
                    }
                });
        // The source and picked POI are one-shot: gone as soon as the request is sent.
        assertEquals("unknown", store.getRequestSource());
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String body = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"pre_dest_poi_id\":\"picked\"")
                && body.contains("\"special_poi_tag\":\"100\"")
                && body.contains("\"request_source_type\":\"sug_poi\"")
                && body.contains("\"select_lat\":1.5")
                && body.contains("\"productid\":7"));
        DestinationPointInfo info = (DestinationPointInfo) results.get(0);
        assertTrue(info.getPoiList().get(0).curTimeMills > 0);

        server.enqueue(new MockResponse().setResponseCode(500));
        results.clear();
        store.fetchDestinationInfo(request, null, null, new StoreCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo result) {
                results.add(result);
            }

            @Override
            public void onError(int code) {
                results.add(code);
            }
        });
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(-1, results.get(0));
        // With the one-shot source gone, the request's own destination is not sent either.
        assertFalse(server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8().contains("pre_dest_poi_id"));
    }
}
