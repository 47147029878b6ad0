package com.didi.sdk.business.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.dialog.DialogConfig;
import com.didi.sdk.business.api.dialog.DialogStyle;
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment;
import com.didi.sdk.business.view.dialog.kf.bottom_style.KfDialogFragment;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.app.AppContextProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A dialog info goes through the service loader's provider to a shown dialog of the configured style; its buttons report back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogTest {

    @Before
    public void handAppToContextProvider() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        // The last click is kept per process, at the time of an earlier test's clock, which may be
        // ahead of this test's: a click now would read as coming too soon after it.
        java.lang.reflect.Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
    }

    @Test
    public void kfStyleShowsInfoAndReportsTheClickedButton() {
        List<String> clicks = show(DialogStyle.STYLE_TWO, KfDialogFragment.class);
        assertEquals("[1/0/ok]", clicks.toString());
    }

    @Test
    public void hhStyleShowsInfoAndReportsTheClickedButton() {
        List<String> clicks = show(DialogStyle.STYLE_ONE, HHDialogFragment.class);
        assertEquals("[1/0/ok]", clicks.toString());
    }

    @Test
    public void hhStyleReportsTheBackKey() {
        DialogService.getInstance().init(new DialogConfig(RuntimeEnvironment.getApplication(), DialogStyle.STYLE_ONE, null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo();
        info.title = "Offline soon";
        List<String> clicks = new ArrayList<>();
        DialogFragment fragment = showDialogRecordingClicks(activity, info, clicks);

        fragment.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[2/0/null]", clicks.toString());
        assertFalse(fragment.isAdded());
    }

    private List<String> show(int style, Class<?> expected) {
        Application app = RuntimeEnvironment.getApplication();
        DialogService.getInstance().init(new DialogConfig(app, style, null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo();
        info.title = "Offline soon";
        info.content = "Your shift ends in 5 minutes";
        info.button = new ArrayList<>();
        info.button.add(button(1, "Continue", "ok"));
        info.button.add(button(2, "Cancel", "cancel"));
        List<String> clicks = new ArrayList<>();
        DialogFragment fragment = showDialogRecordingClicks(activity, info, clicks);

        assertTrue(expected.isInstance(fragment));
        assertTrue(fragment.isAdded());
        View root = fragment.getView();
        assertNotNull(findText(root, "Offline soon"));
        assertNotNull(findText(root, "Your shift ends in 5 minutes"));
        TextView ok = findText(root, "Continue");
        assertNotNull(ok);
        // a click within half a second of another test's is taken as a double click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
        return clicks;
    }

    /** Shows the info through the service and lets it show; each button the dialog reports is added to clicks. */
    private static DialogFragment showDialogRecordingClicks(FragmentActivity activity, DialogServiceProvider.DialogInfo info,
            final List<String> clicks) {
        DialogFragment fragment = DialogService.getInstance().showDialog(activity, info,
                new DialogServiceProvider.ButtonClickCallback() {
                    @Override
                    public void onClick(int buttonType, int schemeType, String key) {
                        clicks.add(buttonType + "/" + schemeType + "/" + key);
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static DialogServiceProvider.DialogInfo.DialogButtonInfo button(int type, String text, String key) {
        DialogServiceProvider.DialogInfo.DialogButtonInfo b = new DialogServiceProvider.DialogInfo.DialogButtonInfo();
        b.type = type;
        b.text = text;
        b.key = key;
        return b;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && String.valueOf(((TextView) view).getText()).startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
