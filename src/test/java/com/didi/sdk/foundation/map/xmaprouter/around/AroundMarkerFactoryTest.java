package com.didi.sdk.foundation.map.xmaprouter.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AroundMarkerFactoryTest {

    @Test
    public void theMarkerIsDrawnFromItsLayoutAddedAtItsPositionAndTellsItsClicks() {
        Context context = RuntimeEnvironment.getApplication();
        DidiMap map = new DidiMap(new MapView(context));
        List<MapMarker> clicked = new ArrayList<>();

        MapMarker marker = new AroundMarkerFactory.Builder()
                .setContext(context)
                .setMap(map)
                .setPosition(new LatLng(30.27, 120.15))
                .setListener(clicked::add)
                .build()
                .createMarker();

        assertNotNull(marker);
        assertEquals(Collections.singletonList(marker), map.getMarkers());
        assertEquals(30.27, marker.getPosition().latitude, 0);
        assertNotNull(marker.getIcon());
        assertFalse(marker.isInfoWindowShown());
        marker.getOnClickListener().onMarkerClick(marker);
        assertEquals(Collections.singletonList(marker), clicked);
    }
}
