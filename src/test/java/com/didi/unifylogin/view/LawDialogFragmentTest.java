package com.didi.unifylogin.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The agreement dialog shows the given text, and hands agree/disagree to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LawDialogFragmentTest {

    @Test
    public void buttonsReachTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LawDialogFragment dialog = new LawDialogFragment();
        dialog.setLawText(new SpannableStringBuilder("Terms v2"));
        List<String> picks = new ArrayList<>();
        dialog.setListener(new LawDialogFragment.LawDialogListener() {
            public void onDisagree(LawDialogFragment d) { picks.add("disagree"); }
            public void onAgree(LawDialogFragment d) { picks.add("agree"); }
        });
        dialog.show(activity.getSupportFragmentManager(), "law");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Terms v2", ((TextView) dialog.getView().findViewById(R.id.tv_law_desc)).getText().toString());
        dialog.getView().findViewById(R.id.tv_disagree).performClick();
        dialog.getView().findViewById(R.id.tv_agree).performClick();
        assertEquals(List.of("disagree", "agree"), picks);
    }
}
