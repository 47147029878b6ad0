package com.didichuxing.map.maprouter.sdk.modules.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationModuleTest {

    private static Location fix(double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(120.1);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Fixes reach the listener until it is removed; the last one stays. */
    @Test
    public void fixesReachTheListenerUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Double> heard = new ArrayList<>();
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                heard.add(location.getLatitude());
            }

            @Override
            public void onLocationError(int errCode, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String provider, int status, String description) {
            }
        };

        LocationModule.startUpdates(app, DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY, listener);
        shadowOf(system).simulateLocation(fix(30.2));
        shadowOf(Looper.getMainLooper()).idle();
        LocationModule.removeListener(app, listener);
        shadowOf(system).simulateLocation(fix(30.9));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(heard.toString(), !heard.isEmpty() && !heard.contains(30.9));
        assertEquals(30.2, LocationModule.getLastLocation(app).getLatitude(), 1e-9);
    }
}
