package com.lorretro.libdynamic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lorretro.libdynamic.twohundredfortyoneogcycoj.ActivityLifecycleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleManagerTest {

    @Test
    public void appGoesToBackgroundOnlyWhenEveryActivityIsStopped() {
        List<Boolean> states = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        ActivityLifecycleManager.INSTANCE.init(app, (stack, background) -> states.add(background));

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        second.pause().stop();
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        second.start().resume();
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
        ActivityLifecycleManager.INSTANCE.unregisterObserver(app, null);
    }
}
