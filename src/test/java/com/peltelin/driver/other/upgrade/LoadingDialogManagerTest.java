package com.peltelin.driver.other.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade's loading dialog: one at a time, with its message; a user cancel clears the flag. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogManagerTest {

    @Test
    public void showsOneDialogAndCancelClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogManager manager = new LoadingDialogManager(activity);

        manager.show(true, "first");
        Dialog first = ShadowDialog.getLatestDialog();
        manager.show(true, "Checking for updates");
        Dialog second = ShadowDialog.getLatestDialog();

        assertFalse(first.isShowing());
        assertTrue(second.isShowing() && manager.isShowing());
        assertEquals("Checking for updates", ((TextView) second.findViewById(R.id.tv_msg)).getText().toString());

        second.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertFalse(manager.isShowing());
    }
}
