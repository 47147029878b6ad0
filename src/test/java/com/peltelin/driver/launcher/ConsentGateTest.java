package com.peltelin.driver.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplicationLifecycleListener;
import com.peltelin.driver.app.MasterDriverApplication;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;
import com.peltelin.driver.ui.PrivacyProtocolRejectedHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy consent gate: without consent the app's services stay off in every lifecycle
 * callback; agreeing starts them, refusing opens the guest home page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {

    @Before
    public void noConsentYet() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
    }

    @Test
    public void servicesStayOffUntilAgreedThenStart() {
        MasterDriverApplication app = (MasterDriverApplication) RuntimeEnvironment.getApplication();
        app.onLowMemory();
        app.onTrimMemory(20);
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof DriverApplicationLifecycleListener);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.privacy_agree).performClick();

        assertTrue(PrivacyPermissionStore.getInstance().isAgreed());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof DriverApplicationLifecycleListener);
    }

    @Test
    public void refusingOpensGuestHome() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.privacy_refuse).performClick();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyProtocolRejectedHomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PrivacyPermissionStore.getInstance().isAgreed());
    }
}
