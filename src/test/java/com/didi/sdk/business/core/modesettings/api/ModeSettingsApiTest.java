package com.didi.sdk.business.core.modesettings.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Entering the listening mode reads it from the server and opens its settings page, which saves
 * what the driver changed.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeSettingsApiTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void enterOpensTheSettingsPageThatSavesTheEditedMode() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{"
                + "\"dispatch_order\":{\"dest\":{\"dest_set_box_data\":{\"addr_info\":{\"value\":\"Airport\"}}}},"
                + "\"fiter_order\":{\"receive_level\":\"far\",\"auto_grab_flag\":0}}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ModeSettingsApi.getInstance().enter(host);

        assertTrue(local.server.takeRequest(10, TimeUnit.SECONDS).getPath().contains("dGetListenMode"));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ModeSettingActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<ModeSettingActivity> controller =
                Robolectric.buildActivity(ModeSettingActivity.class, next[0]).setup();
        ModeSettingActivity page = controller.get();
        View root = page.getSupportFragmentManager().findFragmentByTag("ModeSettingFragment").getView();
        assertEquals("Airport", ((TextView) root.findViewById(R.id.mode_setting_dest_value)).getText().toString());
        assertTrue(ModeSettingsApi.getInstance().isFilterPage());

        root.findViewById(R.id.mode_setting_auto_grab).performClick();
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"fiter_order\":{\"auto_grab_flag\":1}}}"));
        root.findViewById(R.id.order_setting_save_setting).performClick();

        RecordedRequest save = local.server.takeRequest(10, TimeUnit.SECONDS);
        String sent = URLDecoder.decode(save.getPath() + "&" + save.getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("dSetListenMode") && sent.contains("auto_grab_flag=1"));
        waitFor(page::isFinishing);
        controller.destroy();
        assertFalse(ModeSettingsApi.getInstance().isFilterPage());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(met);
    }
}
