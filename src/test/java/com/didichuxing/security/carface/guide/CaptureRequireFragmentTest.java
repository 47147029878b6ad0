package com.didichuxing.security.carface.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.carface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The car-face capture requirements page: the plate number goes into its notice in the theme
 * colour, the server's escaped line breaks become real ones, and closing tells the capture screen
 * and takes the page away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CaptureRequireFragmentTest {

    @Test
    public void plateNoticeShownAndCloseReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> closed = new ArrayList<>();
        CaptureRequireFragment page = CaptureRequireFragment.newInstance("", "Front of the car",
                "Whole car\\nPlate readable", 0, "A123", true, () -> closed.add("closed"), "#FF0000");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View root = page.getView();
        TextView notice = root.findViewById(R.id.notification_text);
        assertEquals(View.VISIBLE, root.findViewById(R.id.check_notification).getVisibility());
        assertEquals("Check that the plate A123 is in the picture", notice.getText().toString());
        ForegroundColorSpan[] spans = ((Spanned) notice.getText()).getSpans(0, notice.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals("Whole car\nPlate readable",
                ((TextView) root.findViewById(R.id.shannon_capture_require_info_content)).getText().toString());

        root.findViewById(R.id.capture_require_close).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(1, closed.size());
        assertFalse(page.isAdded());
    }

    @Test
    public void noticeHiddenWithoutPlate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaptureRequireFragment page = CaptureRequireFragment.newInstance("", "t", "c", 0, "A123", false, () -> { }, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals(View.GONE, page.getView().findViewById(R.id.check_notification).getVisibility());
    }

    @Test
    public void pageSurvivesTheActivityBeingRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CaptureRequireFragment page = CaptureRequireFragment.newInstance("", "t", "c", 0, "A123", false, () -> { }, null);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        controller.recreate();

        CaptureRequireFragment restored = (CaptureRequireFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertTrue(restored.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
