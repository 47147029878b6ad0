package com.peltelin.driver.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.didi.sdk.business.api.PreferenceFactory;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.splash.model.SplashResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start page's cached pictures: only a picture whose time has come shows, and pictures that
 * can never show are dropped from the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashManagerTest {

    @Before
    public void handTheApplicationIn() throws Exception {
        Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        // An app an earlier test started made the manager with that test's store: it reads this test's.
        Field prefs = SplashManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(SplashManager.getInstance(), PreferenceFactory.getInstance().getStore("HH_SplashSetting"));
    }

    @Test
    public void noPictureShowsOutsideItsTimeAndPicturesWithoutTimesAreDropped() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        String data = "{\"errno\":0,\"entities\":["
                + "{\"imageUrl\":\"http://127.0.0.1/none.png\"},"
                + "{\"imageUrl\":\"http://127.0.0.1/past.png\",\"timeSegments\":[{\"startTime\":" + (now - 7200)
                + ",\"endTime\":" + (now - 3600) + "}]}]}";
        com.didi.sdk.business.api.KeyValueStore.Storage prefs =
                com.didi.sdk.business.api.PreferenceFactory.getInstance().getStore("HH_SplashSetting");
        prefs.putString("splash_data", data);

        AtomicBoolean noSplash = new AtomicBoolean();
        AtomicBoolean shown = new AtomicBoolean();
        SplashManager.getInstance().setListener(new SplashManager.SplashListener() {
            @Override
            public void onSplashReady(SplashResponse.Entity entity, Bitmap bitmap) {
                shown.set(true);
            }

            @Override
            public void onNoSplash() {
                noSplash.set(true);
            }
        });
        for (int i = 0; i < 50 && !noSplash.get() && !shown.get(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(noSplash.get());
        assertFalse(shown.get());
        String kept = prefs.getString("splash_data", "");
        assertFalse(kept.contains("none.png"));
        assertEquals(true, kept.contains("past.png"));

        // With no picture to show, the splash screen goes on to home.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

}
