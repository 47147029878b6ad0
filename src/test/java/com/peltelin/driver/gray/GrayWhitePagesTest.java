package com.peltelin.driver.gray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.gray.net.DriverGreyStyleFlagRequest;
import com.peltelin.driver.gray.whitelist.GrayWhiteFlagRequest;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Grey style: with the stored flag on, the white-listed home screen is drawn grey and other screens
 * are not; the getIndexGrayStyle answer is stored for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GrayWhitePagesTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void storedFlagGreysTheHomeScreenOnly() throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("getIndexGrayStyle")
                        ? "{\"errno\":0,\"data\":{\"is_grey\":false}}" : "{\"errno\":0}");
            }
        });
        GrayWhiteFlagRequest storage = new GrayWhiteFlagRequest();
        storage.setEnabled(true);

        // As DriverApplicationDelegate joins it.
        GreyStyleManager.init(RuntimeEnvironment.getApplication(), new DriverGreyStyleFlagRequest(),
                storage, GrayWhitePages.getWhitePages());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        assertEquals(View.LAYER_TYPE_HARDWARE, home.getWindow().getDecorView().getLayerType());
        assertEquals(View.LAYER_TYPE_NONE, other.getWindow().getDecorView().getLayerType());

        long end = System.currentTimeMillis() + 10000;
        while (storage.isEnabled() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(storage.isEnabled());
    }
}
