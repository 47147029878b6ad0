package com.didi.map.sug.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.sug.PoiHostConfig;
import com.didi.map.sug.business.data.CityListResult;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.net.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CityListFetcherTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        server.start();
    }

    @After
    public void tearDown() throws IOException {
        PoiHostConfig.enablePrimary();
        server.shutdown();
    }

    private List<Object> fetch() throws InterruptedException {
        SugDriverInfo driver = new SugDriverInfo();
        driver.token = "tk1";
        driver.cityListHost = server.url("").toString().replaceAll("/$", "");
        final List<Object> results = new ArrayList<>();
        new CityListFetcher(RuntimeEnvironment.getApplication()).fetch(0, driver, new ResultCallback<CityListResult>() {
            @Override
            public void onSuccess(CityListResult value) {
                results.add(value);
            }

            @Override
            public void onFailure(IOException exception) {
                results.add(exception);
            }
        });
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void asksTheDriverCityListOnThePrimaryHostAndGetCitiesOtherwise() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"cities\":[{\"city_id\":1,\"name\":\"Springfield\"}]}"));
        List<Object> results = fetch();
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/biz-api/v1/driver/dGetCityList/index", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("tk1") && body.contains("android"));
        CityListResult result = (CityListResult) results.get(0);
        assertEquals("Springfield", result.cities.get(0).name);

        PoiHostConfig.enableSecondary();
        server.enqueue(new MockResponse().setResponseCode(500));
        results = fetch();
        assertEquals("/api/v2/getCities", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        assertTrue(String.valueOf(results), results.get(0) instanceof IOException);
    }
}
