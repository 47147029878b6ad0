package com.didi.map.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionDescDialogFragmentTest {

    @Test
    public void showsTheGivenTextsAndHandsTapsAndDismissToTheCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> events = new ArrayList<>();
        PermissionDescDialogFragment.DialogParams params = new PermissionDescDialogFragment.DialogParams();
        params.titleText = "Location";
        params.contentText = "Needed to find the pickup point";
        params.confirmText = "Allow";
        params.confirmListener = new PermissionDescDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(DialogFragment dialog, View v) {
                events.add("confirm");
                dialog.dismiss();
            }
        };
        params.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                events.add("dismiss");
            }
        };

        PermissionDescDialogFragment fragment = PermissionDescDialogFragment.newInstance(params);
        fragment.show(activity.getSupportFragmentManager(), "permission");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.getView();
        assertEquals("Location", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("Needed to find the pickup point", ((TextView) root.findViewById(R.id.content)).getText().toString());
        TextView confirm = root.findViewById(R.id.confirm);
        assertEquals("Allow", confirm.getText().toString());
        assertTrue(fragment.getDialog().isShowing());

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("confirm", events.get(0));
        assertEquals("dismiss", events.get(1));
        assertSame(null, activity.getSupportFragmentManager().findFragmentByTag("permission"));
    }

    @Test
    public void aDialogRecreatedAfterRotationClosesItself() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PermissionDescDialogFragment.newInstance(new PermissionDescDialogFragment.DialogParams())
                .show(controller.get().getSupportFragmentManager(), "permission");
        controller.get().getSupportFragmentManager().executePendingTransactions();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("permission"));
    }
}
