package com.peltelin.driver.app.apiimpl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.business.api.ActivityService;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.startpage.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityRouterTest {

    @Test
    public void theActivityServiceOpensTheAppsOwnPages() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityService service = ActivityService.getInstance();

        assertEquals(LauncherActivity.class, service.getLauncherPageClz());
        assertEquals(StartActivity.class, service.getInnerLauncherPageClz());
        Intent main = service.getMainIntent(app);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Intent tripEnd = service.getTripEndIntent(app);
        assertEquals(TripEndActivity.class.getName(), tripEnd.getComponent().getClassName());
    }
}
