package com.lorretro.libdynamic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import org.robolectric.RuntimeEnvironment;

import com.lorretro.libdynamic.casper.CasperAppStateChangedHandler;
import com.lorretro.libdynamic.lifecycle.ActivityLifecycleManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleManagerTest {

    @Before
    public void forgetActivitiesOfEarlierTests() throws Exception {
        // The activity states are one per process, and the activities of earlier tests are never
        // destroyed: each test starts with none.
        Field stack = ActivityLifecycleManager.class.getDeclaredField("stack");
        stack.setAccessible(true);
        ((SparseArray<?>) stack.get(null)).clear();
    }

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

    @Test
    public void casperHearsTheAppGoToTheBackgroundUntilItUnregisters() {
        List<Boolean> states = new ArrayList<>();
        Function1<Boolean, Unit> changed = background -> {
            states.add(background);
            return Unit.INSTANCE;
        };
        CasperAppStateChangedHandler handler = new CasperAppStateChangedHandler(
                new KfDynamicConfig.Builder(RuntimeEnvironment.getApplication()).build());
        handler.registerAppStateChangedListener(changed);
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        handler.unRegisterAppStateChangedListener(changed);
        int heard = states.size();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(heard, states.size());
    }
}
