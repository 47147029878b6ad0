package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.LocationApi;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CityIdManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theReverseGeocodedCityBecomesTheCityIdAndIsToldToListeners() throws Exception {
        local.server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"cityId\":\"1\",\"countryCode\":\"CN\",\"data\":{\"cityId\":\"33\",\"countyName\":\"Xihu\"}}"));
        String host = "http://127.0.0.1:" + local.server.getPort();
        LocationService.getInstance().setLocationConfig(new LocationConfig(null,
                new LocationConfig.CountryInfo(new LocationConfig.RegionInfo(host, "/geo/reverse", false))));
        List<String> changes = new ArrayList<>();
        CityIdManager manager = CityIdManager.getInstance();
        manager.addListener(changes::add);
        String[] received = new String[1];

        manager.requestCityId(new LocationApi.CityIdCallback() {
            @Override
            public void onCityIdReceived(String cityId) {
                received[0] = cityId;
            }

            @Override
            public void onCityIdFailed() {
                received[0] = "failed";
            }
        });

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/geo/reverse"));
        long end = System.currentTimeMillis() + 10000;
        while (received[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("33", received[0]);
        assertEquals("33", manager.getCityId());
        assertEquals("CN", manager.getCountry());
        assertEquals(Collections.singletonList("33"), changes);
    }
}
