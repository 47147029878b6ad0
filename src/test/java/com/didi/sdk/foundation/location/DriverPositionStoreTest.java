package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.didi.sdk.business.api.CityDetail;
import com.didi.sdk.business.api.CityInfo;
import com.peltelin.driver.app.AppContextProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverPositionStoreTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CityInfo.getInstance().setCurrentCity(new CityDetail("1", "city", "c1", 86, "t"));
    }

    @Test
    public void positionIsKeptForThirtyMinutesThenDropped() throws Exception {
        DriverPositionStore store = DriverPositionStore.getInstance();
        store.saveDriverPosition(39.9, 116.4);

        DriverPositionStore.DriverPosition position = store.getDriverPosition();
        assertEquals(39.9, position.lat, 1e-9);
        assertEquals(116.4, position.lng, 1e-9);

        SharedPreferences prefs = app.getSharedPreferences("locate_data", Context.MODE_PRIVATE);
        JSONObject saved = new JSONObject(prefs.getString(DriverPositionStore.driverPositionKey, ""));
        saved.put(DriverPositionStore.DriverPosition.saveTimeKey, System.currentTimeMillis() - 31L * 60 * 1000);
        prefs.edit().putString(DriverPositionStore.driverPositionKey, saved.toString()).commit();

        assertNull(store.getDriverPosition());
        assertEquals("", prefs.getString(DriverPositionStore.driverPositionKey, null));
    }
}
