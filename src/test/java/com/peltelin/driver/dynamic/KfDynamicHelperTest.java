package com.peltelin.driver.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lorretro.libdynamic.bridge.DynamicBridge;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dynamic-UI engines get the app's bridge: a link a dynamic page opens goes through the app's router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KfDynamicHelperTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aDynamicPageOpensLinksThroughTheAppRouter() {
        Application app = RuntimeEnvironment.getApplication();
        KfDynamicHelper.INSTANCE.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DynamicBridge.INSTANCE.getBridgeDelegate().onHandleScheme(activity, "kfdriver://router/page/order");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("kfdriver://router/page/order", started.getDataString());
    }
}
