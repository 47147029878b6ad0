package com.didi.sdk.foundation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.sdk.business.api.CityDetail;
import com.didi.sdk.business.api.CityInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CityInfo.getInstance().setCurrentCity(new CityDetail("1", "city", "c1", 86, "t"));
        // LocationService is one per process: an app that an earlier test started may have made it
        // over that test's application, and heard a fix at a later time of that test's clock.
        LocationService.getInstance().stopLocate();
        Field manager = LocationService.class.getDeclaredField("locationManager");
        manager.setAccessible(true);
        manager.set(LocationService.getInstance(), DIDILocationManager.getInstance(app));
        Field listener = LocationService.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        Object sdkListener = listener.get(LocationService.getInstance());
        Field last = sdkListener.getClass().getDeclaredField("lastCallbackTime");
        last.setAccessible(true);
        last.set(sdkListener, 0L);
    }

    /** The position store is a singleton: let it open the next test's preferences, not this one's. */
    @After
    public void tearDown() throws Exception {
        Object target = DriverPositionStore.getInstance();
        for (String name : new String[] {"cache", "store"}) {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            target = field.get(target);
        }
        Field prefs = target.getClass().getDeclaredField("store");
        prefs.setAccessible(true);
        prefs.set(target, null);
    }

    @Test
    public void sdkFixReachesListenersAndIsStoredAsDriverPosition() {
        final List<DIDILocation> fixes = new ArrayList<>();
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                fixes.add(location);
            }

            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String provider, int status, String description) {
            }
        };
        LocationService service = LocationService.getInstance();
        service.addListener(listener);
        service.startLocate();
        assertTrue(service.isLocating());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fixes.isEmpty());
        assertEquals(39.9, fixes.get(fixes.size() - 1).getLatitude(), 1e-9);
        DriverPositionStore.DriverPosition position = DriverPositionStore.getInstance().getDriverPosition();
        assertEquals(116.4, position.lng, 1e-9);
        assertEquals(39.9, service.getLatLng().lat, 1e-9);

        service.stopLocate();
        service.removeListener(listener);
    }
}
