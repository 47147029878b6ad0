package com.didi.common.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.PositionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Test
    public void tripStartsOnlyWithBothEndsAndStopsAndAVendorSwitchBringsAFreshEngine() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        Navigator navigator = new Navigator(RuntimeEnvironment.getApplication(), map);
        LatLng start = new LatLng(39.90, 116.30);

        navigator.setStartDestinationPosition(PositionType.START, start);
        navigator.start("order-1", 0, 50);
        assertFalse(navigator.checkNaviRequriedOptions());
        assertFalse(navigator.isSctxStarted());

        navigator.setStartDestinationPosition(PositionType.DESTINATION, new LatLng(39.95, 116.35));
        navigator.start("order-1", 0, 50);
        assertTrue(navigator.isSctxStarted());
        assertEquals(start, navigator.getCarPosition());
        assertFalse(navigator.isArriveDest());

        navigator.stop();
        assertFalse(navigator.isSctxStarted());

        navigator.start("order-1", 0, 50);
        map.setMapVendor(MapVendor.GOOGLE);
        assertFalse(navigator.isSctxStarted());
        assertFalse(navigator.checkNaviRequriedOptions());
    }
}
