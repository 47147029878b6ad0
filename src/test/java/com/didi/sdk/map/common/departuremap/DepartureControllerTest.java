package com.didi.sdk.map.common.departuremap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapView;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController.OnDepartureListener;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.PoiSelectParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DepartureControllerTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> heard = new ArrayList<>();
    private final OnDepartureListener listener = new OnDepartureListener() {
        public void onDepartureReset() { heard.add("reset"); }
        public void onDepartureLoading(LatLng point, String source) { heard.add("loading " + source); }
        public void onDepartureAddressChanged(DepartureAddress address) { heard.add("address " + address.getDisplayName()); }
        public void onDepartureGeoFailed(LatLng point) { heard.add("failed"); }
        public void onDepartureCityChanged(DepartureAddress address) { }
    };
    private DepartureController controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        AddressUrlConfig.setBaseUrl(server.url("/").toString());
        DepartureManager.getInstance().addDepartureListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        controller.stop();
        DepartureManager.getInstance().removeDepartureListener(listener);
        DepartureManager.getInstance().setDepartureAddress((DepartureAddress) null);
        server.shutdown();
    }

    /** A drag of the map: the place under the pin is fetched, the pin settles on the point the server absorbs to, and its bubble names it. */
    @Test
    public void draggedPinFetchesThePlaceAndSettlesOnTheAbsorbingPoint() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\",\"result\":["
                + "{\"base_info\":{\"poi_id\":\"r1\",\"displayname\":\"Street\",\"lat\":1.5,\"lng\":2.5}},"
                + "{\"base_info\":{\"poi_id\":\"g2\",\"displayname\":\"Gate 2\",\"lat\":1.51,\"lng\":2.51,\"is_recommend_absorb\":1}}]}"));
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        view.init(MapVendor.DIDI);
        Map map = view.getMap();
        map.setViewSize(1080, 1920);
        controller = new DepartureController(map, new PoiSelectParam());
        controller.start();

        map.dispatchDown(540, 960);
        map.dispatchScroll(0, -200);
        LatLng dropped = map.getCameraPosition().target;
        map.dispatchUp(540, 760);
        for (int i = 0; i < 300 && heard.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[loading drag_map, address Gate 2]", heard.toString());
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        String body = request.getBody().readUtf8();
        assertTrue(request.getPath(), request.getPath().endsWith("/poiservice/poiinfo"));
        assertTrue(body, body.contains(String.valueOf(dropped.latitude)));
        assertEquals(new LatLng(1.51, 2.51), map.getCameraPosition().target);
        assertEquals("g2", DepartureManager.getInstance().getDepartureAddress().getAddress().base_info.poi_id);
        assertTrue(controller.getAddressBubble().isShowing());
        assertEquals("Gate 2", controller.getAddressBubble().getText());
    }
}
