package com.didi.sdk.business.core.hotmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse;
import com.didi.sdk.business.core.hotmap.presenter.HotMapPresenter;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HotMapPresenterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private String title;
    private ArrayList<RecommendListResponse.RecommendItem> list;
    private boolean loaded;

    @Test
    public void recommendationsFromTheServerReachThePage() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"Hot now\","
                + "\"list\":[{\"id\":\"r1\",\"title\":\"North Station\",\"distance_desc\":\"1.2km\"}]}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotMapPresenter presenter = new HotMapPresenter(activity, new HotMapModel(),
                new HotMapPresenter.HotMapPresenterCallback() {
                    @Override
                    public void onIndexLoaded(String response, XHotMapInfoResponse.XHotMapInfo info) {
                    }

                    @Override
                    public void onRecommendLoaded(String t, ArrayList<RecommendListResponse.RecommendItem> l) {
                        title = t;
                        list = l;
                        loaded = true;
                    }
                });

        presenter.requestRecommend();

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().contains("dHeatMapRecommend"));
        long end = System.currentTimeMillis() + 10000;
        while (!loaded && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("Hot now", title);
        assertEquals(1, list.size());
        assertEquals("North Station", list.get(0).getTitle());
        assertEquals("1.2km", list.get(0).getDistanceDesc());
    }
}
