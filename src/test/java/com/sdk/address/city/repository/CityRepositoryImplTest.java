package com.sdk.address.city.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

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
public class CityRepositoryImplTest {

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

    @Test
    public void citiesAreFetchedWithTheCachedVersionAndCachedAsJson() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"version\":12,\"groups\":["
                + "{\"name\":\"B\",\"cities\":[{\"cityid\":1,\"name\":\"Beijing\",\"products\":[3]}]},"
                + "{\"name\":\"S\",\"cities\":[{\"cityid\":4,\"name\":\"Sydney\",\"is_foreign\":1}]}]}"));
        Context context = RuntimeEnvironment.getApplication();
        CityRepositoryImpl repository = new CityRepositoryImpl(context);
        assertNull(repository.getCities());

        final List<Object> results = new ArrayList<>();
        repository.fetchCities(0, new ResultCallback<RpcCities>() {
            @Override
            public void onSuccess(RpcCities value) {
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

        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/poiservice/cities", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"getcity_version\":0") && body.contains("\"if_version\":1"));
        RpcCities cities = (RpcCities) results.get(0);
        repository.saveCities(cities);

        RpcCities cached = new CityRepositoryImpl(context).getCities();
        assertEquals(12, cached.version);
        ArrayList<RpcCity> all = cached.getAllCities(context);
        assertEquals("B", all.get(0).group);
        assertTrue(all.get(1).isSecondTabCity());
        // product 5 is not open in Beijing, which names its products; Sydney names none
        assertEquals(1, cached.filterCities(context, 5, false, false).size());
        assertEquals(2, cached.filterCities(context, 3, false, false).size());
    }
}
