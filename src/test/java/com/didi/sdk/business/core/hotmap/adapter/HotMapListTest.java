package com.didi.sdk.business.core.hotmap.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.HotMapModel;
import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse;
import com.didi.sdk.business.core.hotmap.presenter.HotMapPresenter;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The hot map list: the presenter's two replies (the index and the recommended places) fill the
 * list, and a tap on a place hands it to the page's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMapListTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private MapServiceProvider.ClickParam clicked;

    @Test
    public void repliesFillTheListAndATapHandsThePlaceOn() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("dHeatMapRecommend")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"Hot now\","
                            + "\"list\":[{\"id\":\"r1\",\"title\":\"North Station\",\"address\":\"1 North Rd\","
                            + "\"distance_desc\":\"1.2km\",\"labels\":[{\"text\":\"Busy\"}]}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0,\"data\":{\"disp_center\":{\"lat\":1.5,"
                        + "\"lng\":2.5,\"name\":\"Airport\",\"dist_desc\":\"8km\"}}}");
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendListAdapter adapter = new RecommendListAdapter(new RecommendListAdapter.OnRecommendListListener() {
            @Override
            public void onNaviClick(RecommendListResponse.RecommendItem item) {
            }

            @Override
            public void onRecommend(MapServiceProvider.PoiInfo poiInfo) {
            }

            @Override
            public void onRecommendClick(MapServiceProvider.ClickParam clickParam) {
                clicked = clickParam;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        HotMapPresenter presenter = new HotMapPresenter(activity, new HotMapModel(), adapter);
        presenter.requestIndex(3000, 12.0, 1.0, 2.0);
        presenter.requestRecommend();
        long end = System.currentTimeMillis() + 10000;
        while (adapter.getItemCount() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The dispatch center card, the title of the places, then the place itself.
        assertEquals(3, list.getChildCount());
        assertEquals("Airport", ((TextView) list.getChildAt(0).findViewById(R.id.location_tv)).getText().toString());
        assertEquals("Hot now", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        View place = list.getChildAt(2);
        assertEquals("North Station", ((TextView) place.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1.2km", ((TextView) place.findViewById(R.id.tv_distance_desc)).getText().toString());

        place.performClick();
        assertNotNull(clicked);
        assertEquals("r1", clicked.poiId);
        assertEquals("1 North Rd", clicked.address);
    }
}
