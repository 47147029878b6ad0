package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GpsHealthMonitorTest {

    @Test
    public void engineEventsAreCountedReportedAndCleared() {
        GpsHealthMonitor monitor = new GpsHealthMonitor();
        monitor.onEvent(1, null);
        monitor.onEvent(1, null);
        monitor.onEvent(2, 100L);
        monitor.onEvent(2, 150L);
        monitor.onEvent(2, "not a lag");

        Map<String, Long> first = new HashMap<>();
        monitor.report(first, "gps_health");
        assertEquals(Long.valueOf(2), first.get("weak_gps"));
        assertEquals(Long.valueOf(2), first.get("lag_cnt"));
        assertEquals(Long.valueOf(125), first.get("lag_av"));

        Map<String, Long> second = new HashMap<>();
        monitor.report(second, "gps_health");
        assertEquals(Long.valueOf(0), second.get("weak_gps"));
        assertEquals(Long.valueOf(-1), second.get("lag_av"));
    }
}
