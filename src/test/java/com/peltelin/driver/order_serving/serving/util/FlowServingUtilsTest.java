package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.OrderServingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowServingUtilsTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aRecoveredOrderOpensTheServingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        // No screen of an earlier test is in front: the page opens from the application.
        Field current = BaseRawActivity.class.getDeclaredField("sCurrent");
        current.setAccessible(true);
        current.set(null, null);
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_id\":\"o7\",\"order_status\":1}}"));

        // The serving service that the service loader finds takes the driver to the order.
        ServingService.getInstance().dispatch("o7");

        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(OrderServingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("o7", started.getStringExtra("params_oid"));
    }
}
