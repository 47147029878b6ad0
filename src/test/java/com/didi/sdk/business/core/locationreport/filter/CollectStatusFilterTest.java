package com.didi.sdk.business.core.locationreport.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.business.core.broadorder.api.OrderFilterManager;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.business.core.broadorder.filter.api.OrderFilterable;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The location report reads the listen state through the order-filter provider: a screen in
 * front that takes no orders marks the driver as not listening (mode 1, 1002, filter type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectStatusFilterTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    public static class NoOrderActivity extends Activity implements OrderFilterable {
        @Override
        public boolean isAllowed() {
            return false;
        }
    }

    @Test
    public void aScreenThatTakesNoOrdersStopsListening() {
        OrderFilterManager report = OrderFilterManager.getInstance();
        ActivityController<Activity> plain = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(report.matches(null));

        ActivityController<NoOrderActivity> blocking = Robolectric.buildActivity(NoOrderActivity.class).setup();
        try {
            assertTrue(report.matches(null));
            FilterSpec spec = report.getFilterSpec();
            assertEquals(Integer.valueOf(1), spec.getMode());
            assertEquals(Integer.valueOf(1002), spec.getModeB());
            assertEquals(Integer.valueOf(1), spec.getFilterType());
        } finally {
            blocking.pause().stop().destroy();
            plain.pause().stop().destroy();
        }
    }
}
