package com.didi.sdk.map.common.destinationmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.BaseListener;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.peltelin.driver.R;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.sdk.address.util.AddressUrlConfig;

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
public class DestinationControllerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = new MockWebServer();
    private final List<String> heard = new ArrayList<>();
    private DestinationController controller;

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
        if (controller != null) {
            controller.stop();
        }
        AddressUrlConfig.setBaseUrl(null);
        server.shutdown();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 300 && heard.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String poi(String name, double lat, double lng) {
        return "{\"base_info\":{\"poi_id\":\"" + name + "\",\"displayname\":\"" + name + "\",\"lat\":" + lat
                + ",\"lng\":" + lng + "}}";
    }

    private static String place(String name, double lat, double lng) {
        return placeWithRecommended(name, lat, lng, "");
    }

    private static String placeWithRecommended(String name, double lat, double lng, String recommended) {
        return "{\"errno\":0,\"search_id\":\"s1\",\"rgeo_result\":[" + poi(name, lat, lng) + "],"
                + "\"rec_end_points\":[" + recommended + "]}";
    }

    private Map startPin() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        map.setViewSize(1080, 1920);
        DestinationRequest request = new DestinationRequest.Builder(RuntimeEnvironment.getApplication(), map, 7,
                "key", "destination_confirm_mode").build();
        controller = new DestinationController(request);
        controller.showBubble(new BaseListener() {
            @Override
            public void onStartDragging() {
                heard.add("drag");
            }

            @Override
            public void onDestinationLoading(LatLng point, String addr) {
                heard.add("loading " + point.latitude);
            }

            @Override
            public void onDestinationAddressChanged(CommonAddressResult info) {
                heard.add("address " + info.getDisplayName());
            }

            @Override
            public void onFetchAddressFailed(LatLng point, String addr) {
                heard.add("failed");
            }

            @Override
            public void onAddressFetched(CommonAddressResult info) {
            }
        });
        controller.showDestinationMarker(new LatLng(1.5, 2.5), "default", null, false, true, false, null);
        return map;
    }

    @Test
    public void pinAsksForThePlaceUnderItAndAgainAfterADrag() throws Exception {
        server.enqueue(new MockResponse().setBody(place("Gate A", 1.5, 2.5)));
        server.enqueue(new MockResponse().setBody(place("Gate B", 1.6, 2.6)));
        Map map = startPin();
        waitFor(2);
        assertEquals("[loading 1.5, address Gate A]", heard.toString());
        String body = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"select_lat\":1.5") && body.contains("\"productid\":7"));
        // The pin's bubble floats the name of the place it stands on.
        assertEquals("Gate A", controller.findBubble(CommonPoiSelectBubble.class, "destination_confirm_mode").getText());

        heard.clear();
        map.dispatchDown(540, 960);
        map.dispatchScroll(0, -200);
        map.dispatchUp(540, 760);
        waitFor(3);
        assertEquals("drag", heard.get(0));
        assertTrue(heard.toString(), heard.get(1).startsWith("loading 1.") && !heard.get(1).equals("loading 1.5"));
        assertEquals("address Gate B", heard.get(2));
    }

    @Test
    public void pinDraggedNearARecommendedPointSnapsOntoItWithoutAskingAgain() throws Exception {
        Map map = startPin();
        // After the drag below the centre lies 200 px up; the recommended point is 20 px beside it,
        // well inside the adsorb range (5% of the map's width).
        PointF center = map.getProjection().toScreenLocation(new LatLng(1.5, 2.5));
        LatLng near = map.getProjection().fromScreenLocation(new PointF(center.x + 20, center.y - 200));
        server.enqueue(new MockResponse().setBody(placeWithRecommended("Gate A", 1.5, 2.5,
                poi("Door 3", near.latitude, near.longitude))));
        waitFor(2);

        heard.clear();
        map.dispatchDown(540, 960);
        map.dispatchScroll(0, -200);
        map.dispatchUp(540, 760);
        waitFor(2);
        assertEquals("[drag, address Door 3]", heard.toString());
        assertEquals(near, map.getCameraPosition().target);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void pinMovesOntoTheEndPointTheServerAbsorbsTo() throws Exception {
        String door = "{\"base_info\":{\"poi_id\":\"d9\",\"displayname\":\"Door 9\",\"lat\":1.52,\"lng\":2.52,"
                + "\"is_recommend_absorb\":1}}";
        server.enqueue(new MockResponse().setBody(placeWithRecommended("Gate A", 1.5, 2.5, door)));
        Map map = startPin();
        waitFor(2);
        assertEquals("[loading 1.5, address Door 9]", heard.subList(0, 2).toString());
        assertEquals(new LatLng(1.52, 2.52), map.getCameraPosition().target);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void pinOnAPlaceWithoutAnAddressStaysWhereItIs() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\",\"rgeo_result\":[],\"rec_end_points\":[]}"));
        Map map = startPin();
        waitFor(2);
        assertEquals("[loading 1.5, failed]", heard.toString());
        assertEquals(new LatLng(1.5, 2.5), map.getCameraPosition().target);
    }
}
