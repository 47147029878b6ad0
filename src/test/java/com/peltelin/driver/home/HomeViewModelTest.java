package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;

import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.api.HomeApi;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.home.model.HomePageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Home list: the index and the place that the repository brings back become the list's head row, which the list shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeViewModelTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() throws Exception {
        // A request that an earlier test left in flight or queued must not answer this one.
        HomeRepository.INSTANCE.cancelAllRequest();
        HomeRepository.INSTANCE.setPendingRequest(null);
        for (String name : new String[] {"lastIndexRequestTime", "lastGeoReverseRequestTime"}) {
            java.lang.reflect.Field last = HomeApi.class.getDeclaredField(name);
            last.setAccessible(true);
            last.setLong(null, 0L);
        }
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/dIndex/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"data_info\":[{\"title\":\"Orders\","
                            + "\"value\":\"3\"}],\"driver_info\":{\"reg_status\":1}}}");
                }
                if (path.contains("/dGeoReverse/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"city_name\":\"Lima\","
                            + "\"poi_name\":\"Plaza\",\"status\":1,\"time_interval\":30}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() {
        HomeRepository.INSTANCE.setRequestCallback(null);
    }

    @Test
    public void theIndexAndThePlaceBecomeTheHeadRowOfAnOtherwiseEmptyList() throws Exception {
        HomeViewModel viewModel = new HomeViewModel();

        HomeRepository.INSTANCE.requestHomeData(
                HomeRepository.FLAG_REQUEST_HOME_DATA | HomeRepository.FLAG_REQUEST_LOC_INFO);
        long end = System.currentTimeMillis() + 10000;
        while (viewModel.getList().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        List<HomeListAdapter.ItemData> list = viewModel.getList().getValue();
        assertEquals(2, list.size());
        HomePageInfo.HeaderInfo header = (HomePageInfo.HeaderInfo) list.get(0);
        assertEquals("Orders", header.getPageTitle().get(0).title);
        assertEquals("Plaza", header.getGeoInfo().poiName);
        // No rewards, banners or cards came: the list ends with the empty tips.
        assertTrue(list.get(1) instanceof HomePageInfo.EmptyViewInfo);
        assertEquals(1, viewModel.getPageData().getValue().driverInfo.regStatus);
        assertEquals(Boolean.FALSE, viewModel.getNetErrorFlag().getValue());

        // The list adapter shows the head row with the place and the data panel.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeListAdapter adapter = new HomeListAdapter();
        adapter.setData(list);
        FrameLayout parent = new FrameLayout(activity);
        HomeListAdapter.AbsViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Plaza", ((TextView) holder.itemView.findViewById(R.id.home_header_place)).getText().toString());
        assertEquals(1, ((ViewGroup) holder.itemView.findViewById(R.id.home_header_data_panel)).getChildCount());
    }
}
