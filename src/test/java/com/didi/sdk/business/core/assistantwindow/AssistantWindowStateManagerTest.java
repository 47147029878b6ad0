package com.didi.sdk.business.core.assistantwindow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.didi.sdk.business.core.assistantwindow.AssistantWindowStateManager.OnStateChangedListener.WindowState;
import com.didi.sdk.business.core.carstatus.api.OnlineStates;
import com.didi.sdk.business.core.dispatch.activity.DispatchWaitActivity;
import com.peltelin.driver.app.ActivityStack;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The assistant window's state: idle offline, armed once online, and a business page in front wins until it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssistantWindowStateManagerTest {

    @Test
    public void stateFollowsOnlineAndBusinessPages() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        // Earlier tests may have left the driver online, an order in service and their app's pages open.
        OnlineStates.reset();
        OrderCache.getInstance().setCurrentOrder(null);
        for (Activity open : ActivityStack.getInstance().getActivities()) {
            ActivityStack.getInstance().onActivityDestroyed(open);
        }
        List<Integer> states = new ArrayList<>();

        AssistantWindowStateManager manager = new AssistantWindowStateManager(states::add);
        manager.onStartOff(true, null);
        ActivityController<DispatchWaitActivity> page = Robolectric.buildActivity(DispatchWaitActivity.class).create();
        page.destroy();

        assertEquals(List.of(WindowState.STATE_IDLE, WindowState.STATE_ARMED, WindowState.STATE_ACTIVITY,
                WindowState.STATE_IDLE), states);
    }
}
