package com.didi.map.hawaii.traffic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PeriodicTaskTest {

    @Test
    public void runsWhileResumedStopsOnStopAndRestartsOnResume() throws Exception {
        Semaphore runs = new Semaphore(0);
        PeriodicTask task = new PeriodicTask(runs::release);
        task.setInterval(20);

        task.resume();
        assertTrue(task.isRunning());
        assertTrue(runs.tryAcquire(2, 2, TimeUnit.SECONDS));

        task.stop();
        assertFalse(task.isRunning());
        assertTrue(task.isCancelled());
        Thread.sleep(100);
        runs.drainPermits();
        assertFalse(runs.tryAcquire(1, 150, TimeUnit.MILLISECONDS));

        task.resume();
        assertTrue(task.isRunning());
        assertFalse(task.isCancelled());
        assertTrue(runs.tryAcquire(2, 2, TimeUnit.SECONDS));
        task.stop();
    }
}
