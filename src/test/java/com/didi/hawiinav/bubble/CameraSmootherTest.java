package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.route.model.RouteData;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraSmootherTest {

    @Test
    public void carMarkerJumpsFirstThenGlidesAlongTheRouteToTheNewPosition() throws Exception {
        MapMarker marker = new MapMarker(new MapView(RuntimeEnvironment.getApplication()).getMap(), "car", new MarkerOptions());
        final List<Object[]> points = new CopyOnWriteArrayList<>();
        CameraSmoother smoother = new CameraSmoother(marker, new PointCallback() {
            @Override
            public void onPoint(int index, int type, LatLng latLng, boolean needDraw) {
                points.add(new Object[]{index, type, latLng, needDraw});
            }
        });
        RouteData route = new RouteData();
        // About 11 m between points, going north.
        route.pointList = Arrays.asList(new LatLng(39.9000, 116.3), new LatLng(39.9001, 116.3), new LatLng(39.9002, 116.3));
        smoother.setRoute(route);
        smoother.setSpeedLevel(1);

        // The first update after a route is set jumps: the marker is put there at once.
        smoother.updateCamera(0, new LatLng(39.9000, 116.3), 0f, false);
        assertEquals(39.9000, marker.getPosition().latitude, 1e-9);
        assertEquals(1, points.size());
        assertEquals(-1, points.get(0)[1]);

        // A later one within reach is animated over the route's next vertex to the new position.
        LatLng target = new LatLng(39.90015, 116.3);
        smoother.updateCamera(1, target, 0f, false);
        for (int i = 0; i < 300 && !target.equals(marker.getPosition()); i++) {
            Thread.sleep(10);
        }
        assertEquals(target, marker.getPosition());
        boolean passedVertex = false;
        for (Object[] p : points) {
            passedVertex |= ((LatLng) p[2]).latitude > 39.9 && ((LatLng) p[2]).latitude < 39.90015;
        }
        assertTrue(passedVertex);

        // Positions going backwards along the route are ignored.
        smoother.updateCamera(0, new LatLng(39.9, 116.3), 0f, false);
        assertEquals(target, marker.getPosition());
        smoother.stop();
    }
}
