package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeV2ControlPanelView;
import com.didi.sdk.business.core.hotmap.view.HotMapActivity;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home page's control panel: the listen-order assistant's answer shows on its card, and its
 * buttons open the order selector, the mode settings, the hot map and the listening-state detection.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ControlPanelTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void panelShowsTheAssistantAndOpensTheSelectorAndTheModeSettings() throws Exception {
        View panel = openPanel("{\"subType\":\"AUTO_GRAB_STATUS_DEFAULT\",\"title\":\"Auto grab is off\","
                + "\"buttonInfo\":{\"text\":\"Turn on\"}}", R.id.normal_card_title, "Auto grab is off");

        HomeStart.reset(ClickUtils.class, "lastClickTime");
        panel.findViewById(R.id.home_v2_cyborg_btn).performClick();
        assertEquals(OrderSelectorActivity.class.getName(), next().getComponent().getClassName());
        HomeStart.reset(ClickUtils.class, "lastClickTime");
        panel.findViewById(R.id.home_v2_mode_settings_btn).performClick();
        assertEquals(ModeSettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void hotAreaCardOpensTheHotMapAndItsHeadTheStateDetection() throws Exception {
        View panel = openPanel("{\"subType\":\"SUPPLY_DEMAND_STATUS_DEFAULT\",\"buttonInfo\":{\"text\":\"Go\"},"
                + "\"hotMapCardInfo\":{\"headTitle\":\"Busy near you\",\"address\":\"Main St\",\"lat\":39.9,\"lng\":116.3}}",
                R.id.hot_map_title, "Busy near you");

        HomeStart.reset(ClickUtils.class, "lastClickTime");
        panel.findViewById(R.id.hot_map_btn).performClick();
        assertEquals(HotMapActivity.class.getName(), next().getComponent().getClassName());
        HomeStart.reset(ClickUtils.class, "lastClickTime");
        panel.findViewById(R.id.head_title_banner).performClick();
        assertEquals(NewStateDetectActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Signs in, opens home with the server's assistant answer carrying the card given, and waits for the card's text. */
    private View openPanel(String card, int textId, String text) throws Exception {
        local.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("/dIndex/index")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"driver_info\":{\"reg_status\":1}}}");
                }
                if (path.contains("/dGetActivityInfo")) {
                    return new MockResponse().setBody("{\"errno\":0,\"data\":{\"status\":1,"
                            + "\"headInfo\":{\"unfoldTexts\":[\"" + text + "\"],\"foldTexts\":[\"Tap to see why\"]},"
                            + "\"listenCardInfo\":" + card + "}}");
                }
                return new MockResponse().setBody("{\"errno\":0}");
            }
        });
        HomeStart.signIn();
        MainActivity home = HomeStart.openHome();

        View[] panel = new View[1];
        HomeStart.await(() -> (panel[0] = find(home.getWindow().getDecorView())) != null
                && text.contentEquals(((TextView) panel[0].findViewById(textId)).getText()));
        assertNotNull("no control panel", panel[0]);
        assertEquals(text, ((TextView) panel[0].findViewById(textId)).getText().toString());
        return panel[0];
    }

    private static Intent next() throws InterruptedException {
        Intent[] next = new Intent[1];
        HomeStart.await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        return next[0];
    }

    private static View find(View view) {
        if (view instanceof HomeV2ControlPanelView) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
