package com.didi.sdk.business.core.hotmap.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.business.core.hotmap.view.HotMapActivity;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Showing the hot map opens its page, which lists the recommended places the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMapApiImplTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private final List<String> states = new ArrayList<>();

    @Test
    public void showOpensThePageThatListsTheRecommendedPlaces() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("dHeatMapRecommend")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"Hot now\","
                            + "\"list\":[{\"id\":\"r1\",\"title\":\"North Station\",\"distance_desc\":\"1.2km\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        HotMapApiImpl.getInstance().show(host, new MapServiceProvider.MapConfig(), new HotMapApi.HotMapStateListener() {
            @Override
            public void onLoading() {
                states.add("loading");
            }

            @Override
            public void onEmpty() {
                states.add("empty");
            }

            @Override
            public void onSuccess() {
                states.add("success");
            }

            @Override
            public void onFailure() {
                states.add("failure");
            }
        }, null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HotMapActivity.class.getName(), next.getComponent().getClassName());
        HotMapActivity page = Robolectric.buildActivity(HotMapActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.hot_map_list);
        long end = System.currentTimeMillis() + 10000;
        // the index and recommendation replies come back in either order
        while ((!states.contains("success") || list.getAdapter().getItemCount() < 3)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals("loading", states.get(0));
        assertTrue(states.toString(), states.contains("success"));
        // the dispatch center card, the title and the one place
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
