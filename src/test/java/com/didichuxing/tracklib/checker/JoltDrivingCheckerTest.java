package com.didichuxing.tracklib.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.location.JoltDrivingChecker;
import com.didichuxing.tracklib.model.Location;
import com.kuaidadi.wanxiang.jolt.bean.DrivingWarnData;
import com.kuaidadi.wanxiang.jolt.bean.GeoLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The warn data the server sent gives one bump warning when the driver comes near it, with its key and code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JoltDrivingCheckerTest {

    @Test
    public void warnsOnceNearAKnownBump() {
        final List<String> warns = new ArrayList<>();
        JoltDrivingChecker checker = new JoltDrivingChecker(new CheckerContext<Location>() {
            public void execute(Runnable task) { task.run(); }
            public void onRiskFound(ConfigType type, RiskBehavior behavior, List<Location> data) { }
            public void onWarnFound(ConfigType type, GeoLocation at, String key, int code, int warnType) {
                warns.add(type + " " + key + " " + code + " " + warnType + " " + at.getLatitude());
            }
        });
        DrivingWarnData bump = new DrivingWarnData();
        bump.lat = 39.9010;
        bump.lng = 116.3;
        bump.warnType = 2;
        bump.radius = 50;
        checker.onWarn(7, "city-1", Collections.singletonMap("city-1", Collections.singletonList(bump)));

        checker.onLocation(new Location(39.8990, 116.3, 30f, 5f, 0f, 1000L)); // about 220 m away
        assertTrue(warns.isEmpty());
        checker.onLocation(new Location(39.9008, 116.3, 30f, 5f, 0f, 2000L)); // about 22 m away
        checker.onLocation(new Location(39.9009, 116.3, 30f, 5f, 0f, 3000L));

        assertEquals(Collections.singletonList("JOLT city-1 7 2 39.901"), warns);
    }
}
