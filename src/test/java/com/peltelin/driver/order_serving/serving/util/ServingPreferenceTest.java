package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServingPreferenceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's start hands the application to AppContextProvider; this test starts no app.
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
    }

    @Test
    public void servingValuesLastInTheServingStore() {
        ServingPreference preference = ServingPreference.getInstance();
        assertNull(preference.getChargingOid());
        assertFalse(preference.get(ServingPreference.DAEMON_SERVICE_KEY, false));

        preference.setChargingOid("o9");
        preference.put(ServingPreference.DAEMON_SERVICE_KEY, true);

        SharedPreferences stored = app.getSharedPreferences("serving_preference", Context.MODE_PRIVATE);
        assertEquals("o9", stored.getString("charging_oid", null));
        assertTrue(stored.getBoolean(ServingPreference.DAEMON_SERVICE_KEY, false));
        assertEquals("o9", preference.getChargingOid());

        preference.clear();
        assertFalse(preference.contains("charging_oid"));
    }
}
