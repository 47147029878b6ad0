package com.didi.map.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.map.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapPermissionDescUtilTest {

    @Test
    public void showsTheExplanationOnTheWindowAndHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        MapPermissionDescUtil.INSTANCE.showPermissionDesc(activity, "Location", "Used to find your pickup point");
        TextView name = decor.findViewById(R.id.permission_name);
        TextView desc = decor.findViewById(R.id.permission_desc);
        assertNotNull(name);
        assertEquals("Location", name.getText().toString());
        assertEquals("Used to find your pickup point", desc.getText().toString());

        MapPermissionDescUtil.INSTANCE.hidePermissionDesc();
        assertNull(decor.findViewById(R.id.permission_name));
    }

    @Test
    public void showsNothingWithoutADescription() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapPermissionDescUtil.INSTANCE.showPermissionDesc(activity, "Location", "");
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.permission_name));
    }
}
