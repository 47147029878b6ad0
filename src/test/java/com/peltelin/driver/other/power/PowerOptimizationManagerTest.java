package com.peltelin.driver.other.power;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.CityDetail;
import com.didi.sdk.business.api.CityInfo;
import com.didi.sdk.business.core.carstatus.api.OnlineStates;
import com.didi.sdk.foundation.location.LocationService;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/** Power saving: an offline driver's app in the background stops locating, and locates again in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PowerOptimizationManagerTest {

    @Test
    public void backgroundStopsLocationAndForegroundRestartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        // Earlier tests' apps leave their started activities counted.
        Field started = AppStateService.class.getDeclaredField("startedActivities");
        started.setAccessible(true);
        started.setInt(AppStateService.getInstance(), 0);
        // Power saving waits while the driver is online, serving or navigating; earlier tests may have
        // left any of them.
        OnlineStates.reset();
        OrderServingManager.clearOrder();
        DMapNavi.destroy();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CityInfo.getInstance().setCurrentCity(new CityDetail("1", "city", "c1", 86, "t"));
        LocationService location = LocationService.getInstance();
        location.startLocate();
        PowerOptimizationManager.getInstance().start();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        AppStateService.getInstance().onActivityStarted(activity);
        AppStateService.getInstance().onActivityStopped(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(location.isLocating());

        AppStateService.getInstance().onActivityStarted(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(location.isLocating());
        location.stopLocate();
    }
}
