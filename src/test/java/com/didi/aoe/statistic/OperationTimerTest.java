package com.didi.aoe.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperationTimerTest {

    @Test
    public void stopGivesElapsedTimeAndAverageIsTheMeanOfAllStops() throws Exception {
        OperationTimer timer = new OperationTimer("aoe_infer");
        assertEquals(0, timer.getAverage());

        timer.start();
        Thread.sleep(30);
        long first = timer.stop();
        long second = timer.stop();

        assertTrue(first >= 30);
        assertTrue(second >= first);
        assertEquals((first + second) / 2, timer.getAverage());
    }
}
