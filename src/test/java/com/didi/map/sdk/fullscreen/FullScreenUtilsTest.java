package com.didi.map.sdk.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.didi.map.sdk.fullscreen.listener.FullscreenListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FullScreenUtilsTest {

    @Test
    public void notchIsAskedOfTheMakersOwnFeature() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> answers = new ArrayList<>();
        FullscreenListener listener = new FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                answers.add(fullscreen);
            }
        };

        ShadowBuild.setManufacturer("OPPO");
        ReflectionHelpers.setStaticField(RomUtils.class, "manufacturer", null);
        FullScreenUtils.checkNotchSupport(activity, true, listener);
        assertFalse(FullScreenUtils.hasNotch(activity));
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        FullScreenUtils.checkNotchSupport(activity, true, listener);
        assertTrue(FullScreenUtils.hasNotch(activity));

        assertEquals(2, answers.size());
        assertFalse(answers.get(0));
        assertTrue(answers.get(1));
    }
}
