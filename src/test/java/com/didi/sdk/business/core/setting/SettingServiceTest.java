package com.didi.sdk.business.core.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.core.setting.api.SettingService;
import com.didi.sdk.business.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings facade opens the settings page, whose button signs the driver out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingServiceTest {

    @Test
    public void settingsPageOpensAndSignsOut() {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(UserSession.KEY_TOKEN, "t1").commit();
        assertTrue(UserSession.getInstance().isLogin());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        SettingService.getInstance().openSettings(host);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        page.findViewById(R.id.setting_logout).performClick();
        assertFalse(UserSession.getInstance().isLogin());
        assertTrue(page.isFinishing());
    }
}
