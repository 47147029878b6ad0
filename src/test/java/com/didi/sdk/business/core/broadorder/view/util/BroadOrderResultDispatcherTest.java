package com.didi.sdk.business.core.broadorder.view.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.dialog.DialogConfig;
import com.didi.sdk.business.api.dialog.DialogStyle;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCardInfo;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A refused order's card from the server is shown as the refuse dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadOrderResultDispatcherTest {

    /** The refuse card refreshes the listening mode from the server. */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        DialogService.getInstance().init(new DialogConfig(RuntimeEnvironment.getApplication(), DialogStyle.STYLE_TWO, null));
    }

    @Test
    public void refuseCardFromTheServerIsShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BroadOrderRefuseResponse response = new BroadOrderRefuseResponse();
        response.oid = "r1";
        response.data = new BroadOrderCardInfo();
        response.data.title = "Order refused";
        response.data.content = "You will get the next order soon";

        BroadOrderResultDispatcher.getInstance().showRefuseDialog(activity, response);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(hasText(root, "Order refused"));
        assertTrue(hasText(root, "You will get the next order soon"));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
