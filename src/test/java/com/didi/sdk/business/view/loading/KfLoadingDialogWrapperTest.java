package com.didi.sdk.business.view.loading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The loading dialog shown with a timeout dismisses itself when the time is up, and not before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KfLoadingDialogWrapperTest {

    @Test
    public void showWithTimeoutDismissesWhenTheTimeIsUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KfLoadingDialogWrapper loading = KfLoadingDialogWrapper.newInstance(activity, null, false, true, null);

        loading.show(3000L);
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(loading.isShowing());
    }
}
