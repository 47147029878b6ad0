package com.peltelin.driver.app.apiimpl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppInfoHolder;
import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.msg.msgbox.view.msglist.MsgListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pages are tracked under the names that the business modules give first, then the app's own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageNameResolverTest {

    @Test
    public void pagesAreNamedByTheModulesFirstThenByTheApp() {
        MapServiceCallbacks tracker = ServiceLoaders.load(MapServiceCallbacks.class).get();

        Activity home = Robolectric.buildActivity(MainActivity.class).get();
        PageTracker.getInstance().onShow(home);
        assertEquals("home", AppInfoHolder.getInstance().getCurrentPage(home));

        // The order selector's own resolver names its page before the app's fallbacks.
        assertEquals("order_selector", tracker.resolvePageName(Robolectric.buildActivity(OrderSelectorActivity.class).get()));
        assertEquals("msg_list", tracker.resolvePageName(new MsgListFragment()));
        assertEquals("unknown", tracker.resolvePageName(new Fragment()));
    }
}
