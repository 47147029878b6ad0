package com.didi.map.setting.sdk.spi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoaders;
import com.weltetor.loc.transfer.adapter.AvailabilityChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApolloFlagProviderTest {

    @Test
    public void registeredFlagProviderFollowsTheDriversSetting() throws Exception {
        // the loader is a singleton: an earlier test's application must not answer for this one
        java.lang.reflect.Field instance = com.didi.map.setting.sdk.SettingsLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        AvailabilityChecker checker = null;
        for (AvailabilityChecker c : ServiceLoaders.load(AvailabilityChecker.class)) {
            if (c instanceof ApolloFlagProvider) {
                checker = c;
            }
        }
        assertNotNull(checker);
        assertTrue(checker.isAvailable(context));

        context.getSharedPreferences("map_navi_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("apollo_enabled", false).commit();
        assertFalse(checker.isAvailable(context));
    }
}
