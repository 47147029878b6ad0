package com.sdk.poibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoiMapFactoryTest {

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

    private List<Object> await(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    private DataCallback<DestinationPointInfo> collect(final List<Object> results) {
        return new DataCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo data) {
                results.add(data);
            }

            @Override
            public void onFailure(IOException e) {
                results.add(e);
            }
        };
    }

    @Test
    public void dropOffPinAsksTheServerAndTakesItsAbsorbingEndPoint() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\",\"lang\":\"en\","
                + "\"rgeo_result\":[{\"base_info\":{\"poi_id\":\"r1\",\"displayname\":\"Street\",\"lat\":1.0,\"lng\":2.0}}],"
                + "\"rec_end_points\":[{\"base_info\":{\"poi_id\":\"e1\",\"displayname\":\"Gate A\",\"lat\":1.1,\"lng\":2.1}},"
                + "{\"base_info\":{\"poi_id\":\"e2\",\"displayname\":\"Gate B\",\"lat\":1.2,\"lng\":2.2,\"is_recommend_absorb\":1}}]}"));
        Context context = RuntimeEnvironment.getApplication();
        DestinationPointParam param = new DestinationPointParam();
        param.productid = 7;
        param.token = "tk";
        param.searchTargetAddress = new RpcPoiBaseInfo();
        param.searchTargetAddress.lat = 1.5;
        param.searchTargetAddress.lng = 2.5;

        List<Object> results = new ArrayList<>();
        PoiMapFactory.createMap(context, false).fetchDestinationPointInfo(param, collect(results));
        await(results);

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/poiservice/destination", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"token\":\"tk\"") && body.contains("\"select_lat\":1.5"));
        DestinationPointInfo info = (DestinationPointInfo) results.get(0);
        assertEquals(0, info.errno);
        assertEquals("e2", info.getEndPoi().base_info.poi_id);
        assertEquals("s1", info.getEndPoi().searchId);
        assertEquals("r1", info.getStartPoi().base_info.poi_id);
    }

    @Test
    public void aServerErrorReachesTheCallbackAsAFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        List<Object> results = new ArrayList<>();
        PoiMapFactory.createMap(RuntimeEnvironment.getApplication())
                .fetchDestinationPointInfo(new DestinationPointParam(), collect(results));
        await(results);
        assertTrue(String.valueOf(results), results.get(0) instanceof IOException);
        DestinationPointInfo empty = new DestinationPointInfo();
        assertNull(empty.getEndPoi());
    }
}
