package com.ralterix.dfbasesdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.dfbasesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFloatingFragmentTest {

    public static class PickerFragment extends BaseFloatingFragment {
        @Override
        protected int getContentLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected int getTitle() {
            return R.string.df_floating_fragment_ok;
        }
    }

    @Test
    public void floatingFragmentShowsWithItsTitleAndTheLeftButtonDismissesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PickerFragment fragment = new PickerFragment();

        fragment.show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        assertTrue(fragment.isAdded());
        assertTrue(fragment.isInflated());
        TextView title = fragment.getView().findViewById(R.id.title_center_title);
        assertEquals("OK", title.getText().toString());

        fragment.titleLeft.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(fragment.isAdded());
        assertFalse(fragment.isInflated());
    }
}
