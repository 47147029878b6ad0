package com.didi.sdk.map.mappoiselect.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapPoiTrackerTest {

    @Test
    public void mapDragReportsTheMapCentreBesideTheDevice() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(39.9, 116.3)));

        ShadowLog.clear();
        MapPoiTracker.trackMapDrag(null, map, true, "13800000000");

        List<String> logs = ShadowLog.getLogsForTag("OmegaSDK").stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(1, logs.size());
        String event = logs.get(0);
        assertTrue(event, event.startsWith("event map_homepage_map_drag "));
        assertTrue(event, event.contains("lat=39.9"));
        assertTrue(event, event.contains("lng=116.3"));
        assertFalse(event, event.contains("current_lng=116.3"));
    }
}
