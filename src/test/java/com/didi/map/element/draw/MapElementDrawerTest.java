package com.didi.map.element.draw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.Marker;
import com.didi.map.element.draw.model.SceneInfo;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.model.parkline.ParkLineParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapElementDrawerTest {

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

    private static void waitFor(Map map, boolean drawn) throws InterruptedException {
        for (int i = 0; i < 300 && (map.getParkArea() == null) == drawn; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void drawsTheServersParkAreaAndLabelAndClearsThem() throws Exception {
        byte[] area = {1, 2, 3, 4};
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\",\"line_type\":\"1\","
                + "\"park_area\":\"" + Base64.encodeToString(area, Base64.NO_WRAP) + "\","
                + "\"icon_position\":{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"Gate\",\"lat\":30.1,\"lng\":120.2}},"
                + "\"icon_text\":\"Pick up here\",\"icon_min_level\":15}"));
        Context context = RuntimeEnvironment.getApplication();
        Map map = new Map(context, MapVendor.DIDI);
        MapElementDrawer drawer = new MapElementDrawer(map, "departure_confirm_page");
        SceneInfo info = new SceneInfo();
        info.context = context;
        info.orderId = "o42";
        info.parkLineParam = new ParkLineParam();

        drawer.draw(info);
        waitFor(map, true);

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/poiservice/parkline", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("o42"));
        assertArrayEquals(area, map.getParkArea());
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(30.1, markers.get(0).getPosition().latitude, 1e-9);

        drawer.clear();
        assertNull(map.getParkArea());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void aFailedRequestLeavesNothingDrawn() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Context context = RuntimeEnvironment.getApplication();
        Map map = new Map(context, MapVendor.DIDI);
        map.setParkArea(new byte[]{9}, 1);
        SceneInfo info = new SceneInfo();
        info.context = context;
        info.parkLineParam = new ParkLineParam();

        new MapElementDrawer(map, "main_page").draw(info);
        waitFor(map, false);

        assertNull(map.getParkArea());
        assertTrue(map.getMarkers().isEmpty());
    }
}
