package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.statedetection.data.StateDetectBean;
import com.didi.sdk.business.core.statedetection.viewmodel.StateDetectViewModel;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
 * order card and the hot-map card from it.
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
    }
}
