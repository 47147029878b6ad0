package com.didi.sdk.business.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRawActivityTest {

    public static class TitledActivity extends BaseRawActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
        }
    }

    @Before
    public void forgetScreensOfEarlierTests() throws Exception {
        // The screen stack is one per process, and the activities of earlier tests are never
        // destroyed: each test starts with no screen open.
        Field screens = BaseRawActivity.class.getDeclaredField("sActivities");
        screens.setAccessible(true);
        ((List<?>) screens.get(null)).clear();
        Field current = BaseRawActivity.class.getDeclaredField("sCurrent");
        current.setAccessible(true);
        current.set(null, null);
    }

    @Test
    public void tracksTopSecondaryAndCurrentScreens() {
        ActivityController<BaseRawActivity> first = Robolectric.buildActivity(BaseRawActivity.class).setup();
        ActivityController<TitledActivity> second = Robolectric.buildActivity(TitledActivity.class).setup();

        assertSame(second.get(), BaseRawActivity.getTopActivity());
        assertSame(first.get(), BaseRawActivity.getSecondaryActivity());
        assertSame(second.get(), BaseRawActivity.getCurrentActivity());
        assertNotNull(second.get().titleBar);
        assertNull(first.get().titleBar);

        second.pause().stop().destroy();
        assertSame(first.get(), BaseRawActivity.getTopActivity());
        assertNull(BaseRawActivity.getSecondaryActivity());
        assertNull(BaseRawActivity.getCurrentActivity());

        first.pause().stop().destroy();
        assertNull(BaseRawActivity.getTopActivity());
    }
}
