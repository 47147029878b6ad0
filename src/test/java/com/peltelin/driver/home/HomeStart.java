package com.peltelin.driver.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.business.api.UserSession;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The way a signed-in driver (uid 42) reaches the home screen: the launcher, consent, the splash
 * screen, then home.
 */
final class HomeStart {

    private HomeStart() {
    }

    /** A server that answers the menu ("dIndex/index") with the reply given, anything else with errno 0. */
    static Dispatcher menu(String reply) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("/dIndex/index") ? reply : "{\"errno\":0}");
            }
        };
    }

    /**
     * Signs the driver in, as the sign-in pages leave the session, and lets the app locate. The
     * home requests' one-a-second guards, a home request left by an earlier test and the
     * fast-click guard are process-wide: each test starts them fresh.
     */
    static void signIn() throws Exception {
        for (String name : new String[] {"lastIndexRequestTime", "lastActivitiesRequestTime",
                "lastGeoReverseRequestTime", "lastHeatMapRequestTime"}) {
            reset(com.peltelin.driver.home.api.HomeApi.class, name);
        }
        reset(com.didi.sdk.tools.utils.ClickUtils.class, "lastClickTime");
        HomeRepository.INSTANCE.cancelAllRequest();
        HomeRepository.INSTANCE.setPendingRequest(null);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_UID, "42").putString(UserSession.KEY_TOKEN, "t-42")
                .putString(UserSession.KEY_DRIVER_ID, "42").putString(UserSession.KEY_CITY_ID, "1").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void reset(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.setLong(null, 0L);
    }

    /** From the launcher: agrees to the terms, passes the splash screen and opens home. */
    static MainActivity openHome() throws InterruptedException {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.privacy_agree).performClick();
        Intent splash = next(launcher, SplashActivity.class);
        Intent home = next(Robolectric.buildActivity(SplashActivity.class, splash).setup().get(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    private static Intent next(Activity from, Class<?> page) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && page.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertNotNull("no " + page.getSimpleName(), next[0]);
        return next[0];
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition::getAsBoolean, 10);
    }

    /** Runs the main looper until the condition holds, for the seconds given at most. */
    static boolean await(Check condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return condition.holds();
    }

    /** A condition that may wait on the server. */
    interface Check {
        boolean holds() throws InterruptedException;
    }
}
