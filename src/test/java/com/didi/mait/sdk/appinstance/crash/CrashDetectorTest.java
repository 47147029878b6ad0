package com.didi.mait.sdk.appinstance.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashDetectorTest {

    @Test
    public void aRunThatNeverClosedItsActivitiesCountsAsACrash() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(new CrashDetector(app).isLastCrashed());

        ActivityController<Activity> running = Robolectric.buildActivity(Activity.class).create();
        // the next start finds the run still marked as running
        assertTrue(new CrashDetector(app).isLastCrashed());

        running.destroy();
        assertFalse(new CrashDetector(app).isLastCrashed());
    }
}
