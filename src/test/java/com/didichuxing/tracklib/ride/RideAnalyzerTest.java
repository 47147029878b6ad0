package com.didichuxing.tracklib.ride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.tracklib.ILocation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ride analysis uses the Apollo-tuned limits: inaccurate fixes are dropped, a fix over the max speed makes the ride unsafe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RideAnalyzerTest {

    private static ILocation fix(float accuracy, float speedMs) {
        return new ILocation() {
            public float getAccuracy() { return accuracy; }
            public float getSpeed() { return speedMs; }
        };
    }

    @Test
    public void ridesAreJudgedByTheSyncedLimits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "apollo_toggles.json").toPath(),
                ("{\"tracks_safe_ride_toggle\":{\"allow\":true,\"experiment\":\"e1\","
                        + "\"params\":{\"speed_max_kmh\":40,\"loc_accuracy\":20}}}").getBytes(StandardCharsets.UTF_8));
        ApolloSdk.setContext(app);
        SafeRideConfig.getInstance().syncConfig();
        assertEquals(40, SafeRideConfig.getInstance().getSpeedMaxKmh());

        RideAnalyzer analyzer = new RideAnalyzer();
        analyzer.addLocation(fix(10f, 5f));    // 18 km/h
        analyzer.addLocation(fix(30f, 20f));   // 72 km/h but too inaccurate: dropped
        analyzer.addLocation(fix(10f, 10f));   // 36 km/h
        assertEquals(2, analyzer.analyze().size());
        assertTrue(analyzer.isSafe());

        analyzer.addLocation(fix(10f, 12f));   // 43.2 km/h, over 40
        analyzer.analyze();
        assertFalse(analyzer.isSafe());
    }
}
