package com.didi.sdk.business.core.home.component.widgets.bottom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.ListenAssistant;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The home page's control panel shows the listen-order assistant's state it is given on its card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeV2ControlPanelViewTest {

    @Test
    public void anAutoGrabStateShowsItsCardUnfolded() throws Exception {
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeV2ControlPanelView panel = new HomeV2ControlPanelView(host);

        ListenAssistant.AssistantInfo info = new ListenAssistant.AssistantInfo();
        info.status = 1;
        info.headInfo = new ListenAssistant.HeadInfo();
        info.headInfo.unfoldTexts = new ArrayList<>(Collections.singletonList("Auto grab is off"));
        info.headInfo.foldTexts = new ArrayList<>(Collections.singletonList("Tap to see why"));
        info.listenCardInfo = new ListenAssistant.ListenCardInfo();
        info.listenCardInfo.subType = ListenAssistant.ListenCardSubType.AUTO_GRAB_STATUS_DEFAULT.code;
        info.listenCardInfo.title = "Auto grab is off";
        info.listenCardInfo.subTitle = "Orders on your way are missed";
        info.listenCardInfo.buttonInfo = new ListenAssistant.ButtonInfo();
        info.listenCardInfo.buttonInfo.text = "Turn on";
        panel.refresh(info);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, panel.findViewById(R.id.listen_assistant_card).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.listen_card_normal).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.listen_card_hot_map).getVisibility());
        assertEquals("Auto grab is off", ((TextView) panel.findViewById(R.id.normal_card_title)).getText().toString());
        assertEquals("Turn on", ((TextView) panel.findViewById(R.id.normal_card_btn)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.head_arrow).getVisibility());
    }
}
