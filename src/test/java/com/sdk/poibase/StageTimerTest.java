package com.sdk.poibase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StageTimerTest {

    @Test
    public void eachStageIsTimedOncePerResetAndOnlyAfterTheMapInit() {
        final List<String> tags = new ArrayList<>();
        final List<Long> times = new ArrayList<>();
        StageTimer timer = StageTimer.getInstance();
        timer.reset();
        timer.setListener((stage, stageTag, elapsedTime) -> {
            tags.add(stageTag);
            times.add(elapsedTime);
        });

        timer.setInitStartTime(System.currentTimeMillis() - 500);
        timer.reportStage(StageTimer.STAGE_INIT);
        timer.reportStage(StageTimer.STAGE_INIT);
        timer.reportStage(StageTimer.STAGE_PIN_SHOW);
        timer.reportStage(StageTimer.STAGE_PIN_SHOW);

        assertEquals(2, tags.size());
        assertEquals(StageTimer.KEY_MAP_INIT, tags.get(0));
        assertTrue(times.get(0) >= 500);
        assertEquals(StageTimer.KEY_MAP_PIN_SHOW, tags.get(1));
        assertTrue(times.get(1) < 500);

        timer.reset();
        timer.reportStage(StageTimer.STAGE_PIN_SHOW);
        assertEquals(3, tags.size());
        timer.setListener(null);
    }
}
