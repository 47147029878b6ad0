package com.didi.nav.sdk.driver.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.RouteData;
import com.didichuxing.map.maprouter.sdk.base.MapRouterApi;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.RouteParams;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteSource;
import com.didichuxing.map.maprouter.sdk.base.Waypoint;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;
import com.didichuxing.map.maprouter.sdk.base.flags.OrderTypeBuilder;
import com.didichuxing.map.maprouter.sdk.base.spi.HeatNavEntranceProvider;
import com.didichuxing.map.maprouter.sdk.base.spi.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapRouterEntryTest {

    @Test
    public void registeredEntryCreatesTripMapThatFramesTheRouteOnceReady() {
        HeatNavEntranceProvider entrance = ServiceLocator.getInstance().getEntrance();
        assertTrue(entrance instanceof MapRouterEntry);

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        completeRecognize.Session session = entrance.createSession(page);
        MapRouterView view = (MapRouterView) session.getView();
        MapRouterApi.MapRouter router = session.getPresenter();
        assertSame(router, view.getPresenter());

        TextView bottom = new TextView(page);
        View container = router.setBottomView(bottom);
        assertSame(container, bottom.getParent());

        final LatLng[] bounds = new LatLng[2];
        router.setRouteSource(new TripSource(new LatLng(39.90, 116.30), new LatLng(39.95, 116.40), bounds));
        page.setContentView(view);
        view.onCreate(null);
        assertFalse(router.isReady());
        final boolean[] ready = {false};
        router.whenReady(new com.didichuxing.map.maprouter.sdk.base.ReadyCallback() {
            @Override
            public void onReady() {
                ready[0] = true;
            }
        });

        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(router.isReady());
        assertTrue(ready[0]);
        assertEquals(39.90, bounds[0].latitude, 1e-9);
        assertEquals(116.30, bounds[0].longitude, 1e-9);
        assertEquals(39.95, bounds[1].latitude, 1e-9);
        assertEquals(116.40, bounds[1].longitude, 1e-9);
    }

    private static class TripSource implements RouteSource {
        private final LatLng from;
        private final LatLng to;
        private final LatLng[] bounds;

        TripSource(LatLng from, LatLng to, LatLng[] bounds) {
            this.from = from;
            this.to = to;
            this.bounds = bounds;
        }

        @Override
        public RoutePoint getFromPoint() {
            return new RoutePoint(from, "start");
        }

        @Override
        public RoutePoint getToPoint() {
            return new RoutePoint(to, "end");
        }

        @Override
        public List<Waypoint> getWaypoints() {
            return null;
        }

        @Override
        public RouteParams getRouteParams() {
            return null;
        }

        @Override
        public OrderTypeBuilder getOrderTypeBuilder() {
            return new OrderTypeBuilder();
        }

        @Override
        public boolean shouldReroute() {
            return false;
        }

        @Override
        public void onEndChargeDelay(int seconds) {
        }

        @Override
        public void onRouteReady() {
        }

        @Override
        public void onRouteCancel() {
        }

        @Override
        public void showToast(String text) {
        }

        @Override
        public void onRouteBounds(LatLng leftBottom, LatLng rightTop) {
            bounds[0] = leftBottom;
            bounds[1] = rightTop;
        }

        @Override
        public void onRouteError(String errorMsg) {
        }

        @Override
        public void onRouteDataChanged(RouteData data) {
        }
    }
}
