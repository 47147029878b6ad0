package com.didi.nav.sdk.driver.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.didi.common.navigation.data.NavLocation;
import com.didichuxing.map.maprouter.sdk.base.CarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsSimulatorTest {

    @Test
    public void simulatedCarDrivesAroundTheFixedLoop() {
        List<CarInfo> cars = GpsSimulator.getInstance().createCars();
        assertEquals(1, cars.size());
        CarInfo car = cars.get(0);
        assertEquals("0", car.getId());
        assertTrue(car.isEnabled());
        NavLocation start = car.getLocation();
        assertEquals("gps", start.provider);

        NavLocation next = GpsSimulator.getInstance().createPoint();
        assertNotEquals(start.latitude, next.latitude, 0.0);
        NavLocation last = next;
        for (int i = 0; i < 6; i++) {
            last = GpsSimulator.getInstance().createPoint();
        }
        // Seven points on the loop: the eighth point is the start again.
        assertEquals(start.latitude, last.latitude, 0.0);
        assertEquals(start.longitude, last.longitude, 0.0);
    }
}
