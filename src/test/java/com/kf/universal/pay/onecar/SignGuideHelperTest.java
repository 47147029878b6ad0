package com.kf.universal.pay.onecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.pay.onecar.view.onecar.PayGuideSignBubbleView;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign guide: its bubble goes next to the pay row until the user closes it, and then stays away
 * for that channel; the guide dialog hands on the chosen way to pay, auto-deduct or direct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignGuideHelperTest {

    @Test
    public void closedBubbleStaysAwayForItsChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        View row = new View(activity);
        SignGuideModel model = new SignGuideModel();
        model.payChannel = 9134;
        model.content = "Pay after the ride";
        PayGuideSignBubbleView bubble = new PayGuideSignBubbleView(activity);

        SignGuideHelper.INSTANCE.addBubbleView(activity, container, model, row, bubble, false);
        assertSame(container, bubble.getParent());
        assertEquals("Pay after the ride", ((TextView) bubble.findViewById(com.kf.universal.pay.onecar.R.id.sign_tips_text)).getText().toString());

        bubble.findViewById(com.kf.universal.pay.onecar.R.id.sign_tips_close).performClick();
        assertNull(bubble.getParent());

        SignGuideHelper.INSTANCE.addBubbleView(activity, container, model, row, new PayGuideSignBubbleView(activity), false);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void guideDialogHandsOnTheChosenWayToPay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignGuideModel model = new SignGuideModel();
        model.payChannel = 134;
        model.title = "Pay without a code";
        List<Integer> chosen = new ArrayList<>();
        WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
        dialog.setData(model, null, chosen::add);
        dialog.show(activity.getSupportFragmentManager(), "guide");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().getWindow().getDecorView();
        root.findViewById(com.kf.universal.pay.onecar.R.id.dialog_btn_bg).performClick();
        assertEquals(WithoutCodeGuideDialog.PaymentModeCallback.WithoutCodeMode, (int) chosen.get(0));
        assertTrue(dialog.isAdded());

        root.findViewById(com.kf.universal.pay.onecar.R.id.dialog_btn_direct).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(WithoutCodeGuideDialog.PaymentModeCallback.DirectMode, (int) chosen.get(1));
        assertFalse(dialog.isAdded());
    }
}
