package com.didichuxing.tracklib.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.location.AccelerationChecker;
import com.didichuxing.tracklib.model.Location;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A run of rising speed that is long and steep enough is reported as one acceleration risk; a gentle one is not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccelerationCheckerTest {

    private static List<List<Location>> feed(float... speedsKmh) {
        List<List<Location>> risks = new ArrayList<>();
        CheckerContext<Location> context = new CheckerContext<Location>() {
            public void execute(Runnable task) { task.run(); }
            public void onRiskFound(ConfigType type, RiskBehavior behavior, List<Location> data) {
                assertEquals(ConfigType.ACCELERATION, type);
                assertEquals(RiskBehavior.ACCELERATION, behavior);
                risks.add(data);
            }
        };
        AccelerationChecker checker = new AccelerationChecker(null, context);
        for (int i = 0; i < speedsKmh.length; i++) {
            checker.onLocation(new Location(39.9, 116.3, speedsKmh[i], 5f, 0f, 1_000_000L + i * 1000L));
        }
        assertFalse(checker.isRunning());
        return risks;
    }

    @Test
    public void steepLongAccelerationIsARisk() {
        // 0 -> 36 km/h (10 m/s) in 3 s, then steady: about 3.3 m/s² for 3 s
        List<List<Location>> risks = feed(0f, 12f, 24f, 36f, 36f);
        assertEquals(1, risks.size());
        assertEquals(4, risks.get(0).size());
        assertTrue(feed(0f, 2f, 4f, 6f, 6f).isEmpty());
    }
}
