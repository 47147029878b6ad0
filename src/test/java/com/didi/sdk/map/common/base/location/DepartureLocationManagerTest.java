package com.didi.sdk.map.common.base.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.Marker;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DepartureLocationManagerTest {

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(8);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void showsTheDevicePositionWhileStartedAndRefreshesTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Map map = new Map(app, MapVendor.DIDI);
        final DepartureLocationManager[] manager = new DepartureLocationManager[1];
        DIDILocationListener listener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation location) {
                manager[0].onLocationUpdate(location);
            }

            @Override
            public void onLocationError(int errNo, ErrInfo errInfo) {
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
            }
        };
        manager[0] = new DepartureLocationManager(app, map, listener);

        manager[0].start();
        shadowOf(system).simulateLocation(fix(30.25, 120.16));
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(30.25, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(120.16, markers.get(0).getPosition().longitude, 1e-9);

        manager[0].refreshDeparture(0, null);
        assertEquals(30.25, map.getCameraPosition().target.latitude, 1e-9);

        manager[0].stop();
        shadowOf(system).simulateLocation(fix(31.0, 121.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.25, map.getMarkers().get(0).getPosition().latitude, 1e-9);

        manager[0].clear();
        assertTrue(map.getMarkers().isEmpty());
    }
}
