package com.didi.nav.sdk.driver.psglocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.utils.MarkerHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassengerMarkerSetTest {

    @Test
    public void passengerMarkerMovesAndPulsesWhenNear() {
        DidiMap map = new DidiMap(null);

        // 600 m away: icon, circle, background and two rings; the background scales with distance.
        PassengerMarkerSet set = passengerMarkersCreated600MetresAway(map);
        assertEquals(5, map.getMarkers().size());
        assertEquals(0.566f, set.bgMarker.getScale().x, 0.0001f);
        assertEquals(9f, set.bgMarker.getZIndex(), 0f);

        // The passenger comes within 200 m: the markers glide there in 4 s, the background shrinks
        // to its smallest, and the rings start to pulse.
        LatLng near = new LatLng(39.91, 116.31);
        set.updateMarkers(10, near, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(near.latitude, set.iconMarker.getPosition().latitude, 1e-9);
        assertEquals(near.longitude, set.bgMarker.getPosition().longitude, 1e-9);
        assertEquals(0.1056f, set.bgMarker.getScale().x, 0.0001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(set.firstAnimMarker.getScale().x > PassengerMarkerSet.BASE_SCALE);
    }

    @Test
    public void aStillPassengerPulsesOnceTheDriverComesNear() {
        PassengerMarkerSet set = passengerMarkersCreated600MetresAway(new DidiMap(null));

        // The passenger stays put while the driver comes within 200 m: the background shrinks to its
        // smallest and the rings start to pulse.
        set.updateMarkers(10, new LatLng(39.90, 116.30), 100);
        assertEquals(0.1056f, set.bgMarker.getScale().x, 0.0001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(set.firstAnimMarker.getScale().x > PassengerMarkerSet.BASE_SCALE);
    }

    /** Passenger p1's markers, put on the map at 39.90, 116.30 with the driver 600 m away. */
    private static PassengerMarkerSet passengerMarkersCreated600MetresAway(DidiMap map) {
        PassengerMarkerSet set = new PassengerMarkerSet("p1", 5, 200);
        int icon = R.drawable.maprouter_passenger_anim_circle;
        set.createMarkers(new MarkerHelper(RuntimeEnvironment.getApplication(), map), icon, icon, 10,
                new LatLng(39.90, 116.30), 600);
        return set;
    }
}
