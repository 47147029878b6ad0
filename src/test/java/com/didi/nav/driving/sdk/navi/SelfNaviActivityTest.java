package com.didi.nav.driving.sdk.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.MapView;
import com.didi.common.map.model.Marker;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.R;
import com.didi.sdk.business.core.hotmap.api.HotMapApiImpl;
import com.didi.sdk.business.core.hotmap.view.HotMapActivity;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A recommendation from the hot map opens the self-navigation page, which navigates its route. */
@RunWith(RobolectricTestRunner.class)
public class SelfNaviActivityTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void theHotMapsRecommendationIsNavigatedOnTheSelfNavigationPage() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("dHeatMap/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"disp_center\":"
                            + "{\"lat\":39.95,\"lng\":116.4,\"name\":\"North Station\",\"dist_desc\":\"2km\"}}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotMapApiImpl.getInstance().show(host, new MapServiceProvider.MapConfig(), null, null);
        ActivityController<HotMapActivity> hotMapController = Robolectric.buildActivity(HotMapActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        HotMapActivity hotMap = hotMapController.get();
        View navigate = null;
        long end = System.currentTimeMillis() + 10000;
        while ((navigate = hotMap.findViewById(R.id.nav_icon_container)) == null || navigate.getVisibility() != View.VISIBLE
                || !navigate.hasOnClickListeners()) {
            assertTrue("no recommendation shown", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }

        navigate.performClick();

        Intent next = shadowOf(hotMap).getNextStartedActivity();
        assertEquals(SelfNaviActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SelfNaviActivity> controller = Robolectric.buildActivity(SelfNaviActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SelfNaviActivity page = controller.get();
        assertTrue(page.getNavigator().isSctxStarted());
        MapView map = (MapView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        boolean destinationShown = false;
        for (Marker marker : map.getMap().getMarkers()) {
            destinationShown |= marker.getPosition().latitude == 39.95 && marker.getPosition().longitude == 116.4;
        }
        assertTrue(destinationShown);
        controller.pause().stop().destroy();
        hotMapController.pause().stop().destroy();
    }
}
