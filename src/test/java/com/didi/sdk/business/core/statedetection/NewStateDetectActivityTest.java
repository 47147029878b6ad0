package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.statedetection.data.StateDetectBean;
import com.didi.sdk.business.core.statedetection.data.StatusResult;
import com.didi.sdk.business.core.statedetection.viewmodel.StateDetectViewModel;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The state-detection page: opened, it reports the driver's state to the server and loads the
 * order card and the hot-map card from it, and its list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewStateDetectActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void pageLoadsItsCardsFromTheServer() throws Exception {
        List<String> paths = Collections.synchronizedList(new ArrayList<>());
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().contains("dGetCyborgOrderList/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"head_more_text\":\"More orders\","
                            + "\"selector_orders\":[{\"order_id\":\"o1\"},{\"order_id\":\"o2\"}]}}");
                }
                if (request.getPath().contains("dHeatMapRecommend")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"Busy places\","
                            + "\"items\":[{\"name\":\"Station\",\"distance\":\"1.2km\"}]}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });

        NewStateDetectActivity activity = Robolectric.buildActivity(NewStateDetectActivity.class).setup().get();
        StateDetectViewModel viewModel = new ViewModelProvider(activity).get(StateDetectViewModel.class);
        long end = System.currentTimeMillis() + 10000;
        while (viewModel.getStateDetectData().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        StateDetectBean bean = viewModel.getStateDetectData().getValue();
        assertNotNull("no cards loaded: " + paths, bean);
        assertEquals("More orders", bean.getOrderList().getHeadMoreText());
        assertEquals(2, bean.getOrderList().getSelectorOrders().size());
        assertEquals("Busy places", bean.getRecommendData().getTitle());
        assertEquals("Station", bean.getRecommendData().getItems().get(0).getName());
        assertTrue(paths.toString(), paths.stream().anyMatch(p -> p.contains("dCheckDriverStatus")));

        // The page's list shows both cards: the orders under their "more" header, then the places.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_state_detect);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        TextView orderHeader = list.getChildAt(0).findViewById(R.id.tx_head_more);
        assertEquals("More orders", orderHeader.getText().toString());
        RecyclerView orders = list.getChildAt(0).findViewById(R.id.rv_orders);
        assertEquals(2, orders.getAdapter().getItemCount());
        TextView placesHeader = list.getChildAt(1).findViewById(R.id.tx_head_more);
        assertEquals("Busy places", placesHeader.getText().toString());
    }

    @Test
    public void aFailedCheckWithNoNetworkShowsTheNoNetworkRow() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        NewStateDetectActivity activity = Robolectric.buildActivity(NewStateDetectActivity.class).setup().get();
        StateDetectViewModel viewModel = new ViewModelProvider(activity).get(StateDetectViewModel.class);
        long end = System.currentTimeMillis() + 10000;
        while (viewModel.getStateDetectStatus().getValue() != StatusResult.Error && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(StatusResult.Error, viewModel.getStateDetectStatus().getValue());
        RecyclerView list = activity.findViewById(R.id.rv_state_detect);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView title = list.getChildAt(0).findViewById(R.id.tx_title);
        assertEquals(activity.getString(R.string.hh_state_detection_no_net_title), title.getText().toString());
    }
}
