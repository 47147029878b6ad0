package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.NaviRoute;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didichuxing.foundation.spi.ServiceLoaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapServiceImplTest {

    /**
     * The map service found through the loader opens the navigation screen to the destination,
     * with an unknown mode taken as 0, reports navigating until it is destroyed.
     */
    @Test
    public void startNaviOpensNavigationUntilDestroyed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapServiceProvider map = ServiceLoaders.load(MapServiceProvider.class).get();
        MapServiceProvider.RouteParam route = new MapServiceProvider.RouteParam();
        route.origin = new MapServiceProvider.Poi(39.9, 116.3, "here", null);
        route.destination = new MapServiceProvider.Poi(39.95, 116.4, "North Station", "p1");
        route.tag = "hotmap";
        route.mode = 9;

        map.startNavi(host, route);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelfNaviActivity.class.getName(), next.getComponent().getClassName());
        NaviRoute.Points points = (NaviRoute.Points) next.getSerializableExtra(DMapNavi.EXTRA_ROUTE);
        assertEquals("North Station", points.destination.name);
        assertEquals(0, next.getIntExtra(DMapNavi.EXTRA_TYPE, -1));
        assertTrue(map.isNavigating());

        map.destroy();
        assertFalse(map.isNavigating());
    }
}
