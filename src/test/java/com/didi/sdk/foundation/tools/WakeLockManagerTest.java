package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.PowerManager;

import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WakeLockManagerTest {

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        // The manager makes its lock once, with the first app of the test run; this test needs its own.
        java.lang.reflect.Field instance = WakeLockManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void screenStaysLitUntilEveryCallerHasReleased() {
        WakeLockManager manager = WakeLockManager.getInstance();
        manager.acquireWakeLock(WakeLockManager.WAKE_FLAG_1);
        manager.acquireWakeLock(WakeLockManager.WAKE_FLAG_2);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();

        manager.releaseWakeLock(WakeLockManager.WAKE_FLAG_1);
        assertTrue(lock.isHeld());

        manager.releaseWakeLock(WakeLockManager.WAKE_FLAG_2);
        assertFalse(lock.isHeld());
    }
}
